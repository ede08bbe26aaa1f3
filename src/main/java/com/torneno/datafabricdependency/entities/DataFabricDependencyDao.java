/*
 * Declares the queries on dependency rows, each of which ties a record type to a dependent object
 * such as a mining process. Every method needs the application user role, and system
 * administrators are allowed as well.
 */
package com.torneno.datafabricdependency.entities;

import com.torneno.common.persistence.SpringDao;
import com.torneno.datafabricdependency.metrics.DataFabricDependencyStats;
import com.torneno.security.authz.SystemRole;
import com.torneno.security.authz.annotation.AuthzTargetInterface;
import com.torneno.security.authz.annotation.RequiresRole;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;
import java.util.Set;

@AuthzTargetInterface
@RequiresRole(value = SystemRole.APP_USER, allowForSysAdmins = true)
public interface DataFabricDependencyDao<T extends DataFabricDependency> extends SpringDao<T, Long> {

    List<ReadOnlyDataFabricDependency> getByMiningProcessUuid(String miningProcessUuid);
    List<ReadOnlyDataFabricDependency> getMiningProcessDependenciesByRecordTypeUuid(String recordTypeUuid);

    /**
     * Each row is [record type uuid, dependent type byte, count of dependents] for one pair of
     * record type and dependent type.
     */
    List<Object[]> getDependentObjectsCounts(Set<String> recordTypeUuids);

    @VisibleForTesting
    List<Long> create(List<DataFabricDependencyEntity> dataFabricDependencyEntities);

    DataFabricDependencyStats getDependencyStats();
}
