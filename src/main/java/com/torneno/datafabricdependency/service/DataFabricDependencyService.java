package com.torneno.datafabricdependency.service;

import com.torneno.datafabricdependency.entities.DependentType;
import com.torneno.datafabricdependency.entities.ReadOnlyDataFabricDependency;
import com.torneno.datafabricdependency.metrics.DataFabricDependencyStats;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lookups return ReadOnlyDataFabricDependency, which exposes no setters.
 */
public interface DataFabricDependencyService
{
  ReadOnlyDataFabricDependency getById(Long id);

  List<ReadOnlyDataFabricDependency> getByMiningProcessUuid(String miningProcessUuid);

  List<ReadOnlyDataFabricDependency> getMiningProcessDependenciesByRecordTypeUuid(String recordTypeUuid);

  /**
   * @param recordTypeUuids A set of record type uuids
   * @return A map containing the number of each dependent object (keyed by dependent object type)
   * for each record type uuid.
   */
  Map<String, Map<DependentType, Long>> getDependentObjectsCounts(Set<String> recordTypeUuids);

  /**
   * Aggregate figures over the dependencies, returned as one DataFabricDependencyStats value.
   */
  DataFabricDependencyStats getDependencyStats();
}
