package com.torneno.core.expr;

/**
 * Plain stand-in for the expression engine's script context; it carries nothing here.
 */
public class AppianScriptContext {
}
