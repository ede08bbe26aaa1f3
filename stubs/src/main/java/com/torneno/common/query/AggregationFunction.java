package com.torneno.common.query;

/**
 * Stand-in for the platform's aggregation functions.
 */
public enum AggregationFunction {
  COUNT
}
