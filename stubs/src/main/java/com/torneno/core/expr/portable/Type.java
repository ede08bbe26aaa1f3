package com.torneno.core.expr.portable;

import com.torneno.core.expr.AppianScriptContext;

/**
 * Stand-in for the expression engine's portable types.
 */
public final class Type {
  public static final Type STRING = new Type();
  public static final Type LIST = new Type();
  public static final Type MAP = new Type();

  private Type() {
  }

  public Value valueOf(Object storage) {
    return new Value(storage);
  }

  /**
   * STRING gives the value's text; the other types give the stored value.
   */
  public Object castStorage(Value value, AppianScriptContext context) {
    return this == STRING ? String.valueOf(value.getStorage()) : value.getStorage();
  }
}
