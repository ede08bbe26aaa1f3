package com.torneno.core.expr.fn;

/**
 * Stand-in for the expression engine's resource categories.
 */
public enum ResourceBoundCategory {
  RDBMS
}
