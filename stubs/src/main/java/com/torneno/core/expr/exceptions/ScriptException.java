package com.torneno.core.expr.exceptions;

/**
 * Stand-in for the expression engine's evaluation error.
 */
public class ScriptException extends Exception {
  private static final long serialVersionUID = 1L;

  public ScriptException(String message) {
    super(message);
  }
}
