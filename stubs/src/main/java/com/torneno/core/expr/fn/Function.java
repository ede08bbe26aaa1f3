package com.torneno.core.expr.fn;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

import java.io.Serializable;

/**
 * Stand-in for the expression engine's function base class.
 */
public abstract class Function implements Serializable {
  private static final long serialVersionUID = 1L;

  private String[] keywords;

  protected void setKeywords(String[] keywords) {
    this.keywords = keywords;
  }

  /**
   * Throws when the number of arguments is outside min..max.
   */
  protected void check(Value[] args, int min, int max) throws ScriptException {
    if (args.length < min || args.length > max) {
      throw new ScriptException("expected " + min + " to " + max + " arguments " + String.join(", ", keywords)
          + " but got " + args.length);
    }
  }

  public abstract Value eval(EvalPath evalPath, Value[] args, AppianScriptContext context) throws ScriptException;

  public abstract ResourceBoundCategory getResourceBoundCategory();
}
