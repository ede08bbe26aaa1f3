package com.torneno.core.expr.fn;

import com.torneno.core.expr.Id;

import java.util.Map;

/**
 * Stand-in for the expression engine's function registry: the host looks functions up by Id.
 */
public class FunctionSupplier {
  private final Map<Id, Function> functions;

  public FunctionSupplier(Map<Id, Function> functions) {
    this.functions = functions;
  }

  public Function get(Id id) {
    return functions.get(id);
  }
}
