package com.torneno.core.data;

import com.google.common.collect.ImmutableMap;
import com.torneno.core.expr.portable.Value;

/**
 * Stand-in for the platform's immutable dictionary of Values keyed by name.
 */
public final class ImmutableDictionary {
  private final ImmutableMap<String, Value> entries;

  private ImmutableDictionary(ImmutableMap<String, Value> entries) {
    this.entries = entries;
  }

  public static ImmutableDictionary of(String key, Value value) {
    return new ImmutableDictionary(ImmutableMap.of(key, value));
  }

  public Value get(String key) {
    return entries.get(key);
  }

  @Override
  public String toString() {
    return entries.toString();
  }
}
