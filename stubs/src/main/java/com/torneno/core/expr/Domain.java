package com.torneno.core.expr;

/**
 * Stand-in for the expression engine's function domains.
 */
public enum Domain {
  SYS
}
