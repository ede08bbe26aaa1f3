package com.torneno.core.expr;

/**
 * Plain stand-in for the expression engine's evaluation path; it carries nothing here.
 */
public class EvalPath {
}
