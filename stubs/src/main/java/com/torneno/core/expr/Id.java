package com.torneno.core.expr;

/**
 * Stand-in for the expression engine's function id: a name within a domain.
 */
public record Id(Domain domain, String name) {
}
