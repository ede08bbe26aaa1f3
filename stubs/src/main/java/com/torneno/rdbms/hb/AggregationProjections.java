package com.torneno.rdbms.hb;

import com.torneno.common.query.AggregationFunction;

import org.hibernate.criterion.Projection;
import org.hibernate.criterion.Projections;

/**
 * Stand-in for the platform's mapping of aggregation functions to Hibernate projections.
 */
public final class AggregationProjections {
  private AggregationProjections() {
  }

  public static Projection from(AggregationFunction function, String property) {
    switch (function) {
      case COUNT:
        return Projections.count(property);
      default:
        throw new IllegalArgumentException("unsupported aggregation [" + function + "]");
    }
  }
}
