package com.torneno.datafabricdependency.service;

import com.torneno.core.expr.portable.Value;
import com.torneno.datafabricdependency.entities.ReadOnlyDataFabricDependency;

import java.util.List;

/**
 * The result is a portable Value, not a List of dependencies.
 */
public interface GetVisibleDataFabricDependencies
{

  /**
   * Returns the visible subset of the given dependencies of a record type.
   *
   * @param recordTypeUuid   the record type uuid
   * @param foundDependencies a List of DataFabricDependency values
   * @return the visible dependencies
   */
  Value getVisibleDependencies(String recordTypeUuid,List<ReadOnlyDataFabricDependency> foundDependencies);

}
