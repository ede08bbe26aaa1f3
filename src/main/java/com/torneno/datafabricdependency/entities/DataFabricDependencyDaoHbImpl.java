/*
 * Answers dependency queries against the entity table through Hibernate. Lookups by uuid use
 * legacy Criteria, the per-type counts use a grouped DetachedCriteria, and the stats use a JPA
 * CriteriaQuery run on the session. Only the mining process dependent type is read by the lookups
 * and the stats.
 */
package com.torneno.datafabricdependency.entities;

import com.torneno.common.query.AggregationFunction;
import com.torneno.datafabricdependency.metrics.DataFabricDependencyStats;
import com.torneno.rdbms.hb.AggregationProjections;
import com.torneno.rdbms.hb.DaoContext;
import com.torneno.rdbms.hb.GenericDaoHbImpl;

import java.util.List;
import java.util.Set;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Root;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class DataFabricDependencyDaoHbImpl extends GenericDaoHbImpl<DataFabricDependencyEntity, Long>
        implements DataFabricDependencyDao<DataFabricDependencyEntity> {

    public DataFabricDependencyDaoHbImpl(DaoContext daoContext) {
        super(daoContext);
    }

    @Override
    public List<ReadOnlyDataFabricDependency> getByMiningProcessUuid(String uuid) {
        // A row matches only when the dependent uuid is equal to the given one and the dependent
        // is a mining process.
        Criteria criteria = getSession().createCriteria(getEntityName());
        criteria.add(Restrictions.eq("dependentUuid", uuid));
        criteria.add(Restrictions.eq("dependentTypeByte", DependentType.MINING_PROCESS.getCode()));
        return criteria.list();
    }

    @Override
    public List<ReadOnlyDataFabricDependency> getMiningProcessDependenciesByRecordTypeUuid(String uuid) {
        Criteria criteria = getSession().createCriteria(getEntityName());
        // The same filter as the lookup above, keyed on the record type uuid instead of the
        // dependent uuid.
        criteria.add(Restrictions.eq("recordTypeUuid", uuid));
        criteria.add(Restrictions.eq("dependentTypeByte", DependentType.MINING_PROCESS.getCode()));
        return criteria.list();
    }

    @Override
    public List<Object[]> getDependentObjectsCounts(Set<String> recordTypeUuids) {
        DetachedCriteria dCrit = DetachedCriteria.forEntityName(getEntityName());
        // The set must not be empty, and the service returns early when it is.
        dCrit.add(Restrictions.in("recordTypeUuid", recordTypeUuids));
        ProjectionList projectionList = Projections.projectionList();
        // Grouping on both record type and dependent type gives one row per pair, in the order
        // recordTypeUuid, dependentTypeByte, count.
        projectionList.add(Projections.groupProperty("recordTypeUuid"));
        projectionList.add(Projections.groupProperty("dependentTypeByte"));
        projectionList.add(AggregationProjections.from(AggregationFunction.COUNT, "dependentUuid"));

        dCrit.setProjection(projectionList);
        // The detached criteria is bound to the current session only at this point, and runs
        // there.
        return dCrit.getExecutableCriteria(getSession()).list();
    }

    @Override
    public List<Long> create(List<DataFabricDependencyEntity> dataFabricDependencyEntities) {
        return super.create(dataFabricDependencyEntities);
    }

    @Override
    public DataFabricDependencyStats getDependencyStats() {
        Double avgDependentProcessesPerRecordType = 0d;
        Long maxDependentProcessesPerRecordType = 0L;
        int recordTypesWithDependentProcesses = 0;

        // WITH CRITERIA
        CriteriaBuilder criteriaBuilder = getEntityManager().getCriteriaBuilder();
        CriteriaQuery<Long> criteriaQuery = criteriaBuilder.createQuery(Long.class);
        Root<DataFabricDependencyEntity> root = criteriaQuery.from(DataFabricDependencyEntity.class);

        // Each result is the number of mining process dependents of one record type, with the
        // record type uuid itself left out of the select.
        Expression<Long> dependentCounts = criteriaBuilder.count(root.get("dependentUuid"));
        criteriaQuery.select(dependentCounts);
        criteriaQuery.where(criteriaBuilder.equal(root.get("dependentTypeByte"), DependentType.MINING_PROCESS.getCode()));
        criteriaQuery.groupBy(root.get("recordTypeUuid"));

        List<Long> dependentCountsByRecordType = getSession().createQuery(criteriaQuery).list();
        // Record types that have no mining process rows get no group, so this is the number of
        // record types used at least once.
        recordTypesWithDependentProcesses = dependentCountsByRecordType.size();
        Long totalDependentProcesses = 0L;
        for (Long dependentCount : dependentCountsByRecordType) {
            if (dependentCount > maxDependentProcessesPerRecordType) {
                maxDependentProcessesPerRecordType = dependentCount;
            }
            totalDependentProcesses += dependentCount;
        }
        // Counts [3, 1, 2] give a total of 6 over 3 types, so the average is 2.0 and the maximum
        // is 3, while no groups give 0 for all three values.
        avgDependentProcessesPerRecordType = recordTypesWithDependentProcesses == 0 ? 0d : totalDependentProcesses.doubleValue() / recordTypesWithDependentProcesses;

        return DataFabricDependencyStats.builder()
                .setAvgDependentProcessesPerRecordType(avgDependentProcessesPerRecordType)
                .setMaxDependentProcessesPerRecordType(maxDependentProcessesPerRecordType.intValue())
                .setNumberOfRecordTypesUsedInAtLeastOneMiningProcess(recordTypesWithDependentProcesses)
                .build();
    }

    @Override
    public Class<DataFabricDependencyEntity> getEntityClass() {
        return DataFabricDependencyEntity.class;
    }
}
