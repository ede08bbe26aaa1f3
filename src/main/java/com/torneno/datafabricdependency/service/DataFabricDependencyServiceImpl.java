/*
 * Transactional layer over the DAO that runs each call inside its own transaction. Most methods
 * delegate directly. The exception is the per-type count, which reshapes the raw rows into a
 * nested map keyed by record type uuid and then by dependent type.
 */
package com.torneno.datafabricdependency.service;

import com.torneno.datafabricdependency.entities.DataFabricDependencyDao;
import com.torneno.datafabricdependency.entities.DependentType;
import com.torneno.datafabricdependency.entities.ReadOnlyDataFabricDependency;
import com.torneno.datafabricdependency.metrics.DataFabricDependencyStats;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

public class DataFabricDependencyServiceImpl implements DataFabricDependencyService {
    private final DataFabricDependencyDao dataFabricDependencyDao;

    public DataFabricDependencyServiceImpl(DataFabricDependencyDao dataFabricDependencyDao) {
        this.dataFabricDependencyDao = dataFabricDependencyDao;
    }

    @Override
    @Transactional
    public ReadOnlyDataFabricDependency getById(Long id) {
        // The DAO is declared raw, so the entity it returns is cast to the read-only view.
        return (ReadOnlyDataFabricDependency) dataFabricDependencyDao.get(id);
    }

    @Override
    @Transactional
    public List<ReadOnlyDataFabricDependency> getByMiningProcessUuid(String miningProcessUuid) {
        return dataFabricDependencyDao.getByMiningProcessUuid(miningProcessUuid);
    }

    @Override
    @Transactional
    public List<ReadOnlyDataFabricDependency> getMiningProcessDependenciesByRecordTypeUuid(String uuid) {
        return dataFabricDependencyDao.getMiningProcessDependenciesByRecordTypeUuid(uuid);
    }

    @Override
    @Transactional
    public Map<String, Map<DependentType, Long>> getDependentObjectsCounts(Set<String> recordTypeUuids) {
        // An empty set returns an empty map, and the DAO is never asked to build an IN restriction
        // with nothing in it.
        if (recordTypeUuids.isEmpty()) {
            return Collections.emptyMap();
        }

        List<Object[]> objectCounts = dataFabricDependencyDao.getDependentObjectsCounts(recordTypeUuids);
        return getUuidToCountMap(recordTypeUuids, objectCounts);
    }

    @Override
    @Transactional
    public DataFabricDependencyStats getDependencyStats() {
        return dataFabricDependencyDao.getDependencyStats();
    }

    private Map<String, Map<DependentType, Long>> getUuidToCountMap(Set<String> recordTypeUuids, List<Object[]> uuidAndCountDependents) {
        // Every requested uuid starts with an empty map, replaced by a mutable one on its first count
        Map<String, Map<DependentType, Long>> recordUuidToCount = recordTypeUuids.stream()
                .collect(Collectors.toMap(uuid -> uuid, uuid -> Collections.emptyMap()));
        for (Object[] uuidAndCount: uuidAndCountDependents) {
            String recordTypeUuid = (String) uuidAndCount[0];
            // The query is limited to the requested uuids, so every returned row finds its
            // placeholder here.
            Map entry = recordUuidToCount.get(recordTypeUuid);
            // The placeholder from Collections.emptyMap cannot be modified, so it is swapped for a
            // HashMap before the first put.
            if (entry.isEmpty()) {
                entry = new HashMap<>();
            }
            // For the requested set {a, b} and the rows [a, 1, 4] and [a, 2, 1], a maps to
            // {valueOf(1)=4, valueOf(2)=1} and b keeps its empty map.
            entry.put(DependentType.valueOf((Byte)uuidAndCount[1]), uuidAndCount[2]);
            // Writing the entry back is what replaces the placeholder, and without it the first
            // count of each uuid would be lost.
            recordUuidToCount.put(recordTypeUuid, entry);
        }
        return recordUuidToCount;
    }
}
