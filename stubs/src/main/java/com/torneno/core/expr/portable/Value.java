package com.torneno.core.expr.portable;

/**
 * Stand-in for the expression engine's portable value: a stored Java value.
 */
public final class Value {
  private final Object storage;

  Value(Object storage) {
    this.storage = storage;
  }

  Object getStorage() {
    return storage;
  }

  @Override
  public String toString() {
    return String.valueOf(storage);
  }
}
