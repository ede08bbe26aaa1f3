/*
 * Tests the service's lookups, counts and stats, and the registered expression function, against
 * rows saved through the DAO. Each test builds a new context in startContext and closes it in
 * closeContext. Rows are created through record, which sets the raw type code, so other codes can
 * be mixed in to check that only mining-process rows are returned. Helper rows reduces results to
 * sorted "recordType:dependent" strings for order-free comparison.
 */
package com.torneno.datafabricdependency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.datafabricdependency.entities.DataFabricDependencyDao;
import com.torneno.datafabricdependency.entities.DataFabricDependencyEntity;
import com.torneno.datafabricdependency.entities.DependentType;
import com.torneno.datafabricdependency.entities.ReadOnlyDataFabricDependency;
import com.torneno.datafabricdependency.function.GetDataFabricDependenciesByRecordTypeUuidFunction;
import com.torneno.datafabricdependency.metrics.DataFabricDependencyStats;
import com.torneno.datafabricdependency.service.DataFabricDependencyService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Each test gets its own Spring context, and so its own in-memory database.
 */
public class DataFabricDependencyServiceTest {
    /**
     * A new context is built before each test, so no rows carry over between tests.
     */
    private AnnotationConfigApplicationContext context;
    private DataFabricDependencyService service;

    @Before
    public void startContext() {
        context = new AnnotationConfigApplicationContext(DataFabricDependencyServiceSpringConfig.class);
        service = context.getBean(DataFabricDependencyService.class);
    }

    @After
    public void closeContext() {
        context.close();
    }

    /** Records "recordTypeUuid:dependentUuid" rows of the given type code. */
    private List<Long> record(byte typeCode, String... rows) {
        // split(":") with no limit; each row here has exactly one colon, so parts has two entries.
        List<DataFabricDependencyEntity> entities = new ArrayList<>();
        for (String row : rows) {
            String[] parts = row.split(":");
            DataFabricDependencyEntity entity = new DataFabricDependencyEntity();
            entity.setRecordTypeUuid(parts[0]);
            entity.setDependentUuid(parts[1]);
            // The code is set as a raw byte, so tests can store codes other than MINING_PROCESS,
            // such as (byte) 2.
            entity.setDependentTypeByte(typeCode);
            entities.add(entity);
        }
        DataFabricDependencyDao<?> dao = context.getBean(DataFabricDependencyDao.class);
        // The DAO saves inside a committed transaction and returns the ids in row order.
        return new TransactionTemplate(context.getBean(PlatformTransactionManager.class))
                .execute(status -> dao.create(entities));
    }

    private List<Long> recordMiningProcesses(String... rows) {
        return record(DependentType.MINING_PROCESS.getCode(), rows);
    }

    /**
     * Sorting makes the assertions independent of the order in which queries return rows.
     */
    private static List<String> rows(List<ReadOnlyDataFabricDependency> dependencies) {
        return dependencies.stream()
                .map(d -> d.getRecordTypeUuid() + ":" + d.getDependentUuid())
                .sorted()
                .collect(Collectors.toList());
    }

    @Test
    public void recordedDependencyIsReadBackById() {
        List<Long> ids = recordMiningProcesses("rt-1:mp-1", "rt-2:mp-2");

        // Ids come back in row order, so ids.get(1) is the row "rt-2:mp-2".
        ReadOnlyDataFabricDependency dependency = service.getById(ids.get(1));
        assertEquals("rt-2", dependency.getRecordTypeUuid());
        assertEquals("mp-2", dependency.getDependentUuid());
        assertEquals(DependentType.MINING_PROCESS, dependency.getDependentType());
    }

    @Test
    public void lookupsReturnOnlyMiningProcessDependenciesOfThatUuid() {
        recordMiningProcesses("rt-1:mp-1", "rt-1:mp-2", "rt-2:mp-1", "rt-3:mp-3");
        // Uses the same pair as a mining-process row but with code 2; mp-1 must still give two
        // rows, not three.
        record((byte) 2, "rt-1:mp-1");

        assertEquals(List.of("rt-1:mp-1", "rt-2:mp-1"), rows(service.getByMiningProcessUuid("mp-1")));
        // rt-2's row and the code-2 row are both left out.
        assertEquals(List.of("rt-1:mp-1", "rt-1:mp-2"), rows(service.getMiningProcessDependenciesByRecordTypeUuid("rt-1")));
    }

    @Test
    public void dependentObjectsCountsHaveAKeyForEveryRequestedUuid() {
        recordMiningProcesses("rt-1:mp-1", "rt-1:mp-2", "rt-2:mp-1", "rt-9:mp-1");

        // rt-9 was not requested, so it has no key. rt-3 was requested but has no rows, so it gets
        // an empty inner map.
        assertEquals(ImmutableMap.of(
                        "rt-1", ImmutableMap.of(DependentType.MINING_PROCESS, 2L),
                        "rt-2", ImmutableMap.of(DependentType.MINING_PROCESS, 1L),
                        "rt-3", Collections.emptyMap()),
                service.getDependentObjectsCounts(ImmutableSet.of("rt-1", "rt-2", "rt-3")));
        // An empty request gives an empty result.
        assertTrue(service.getDependentObjectsCounts(Collections.emptySet()).isEmpty());
    }

    @Test
    public void dependencyStatsCountMiningProcessesPerRecordType() {
        // With no rows, the stats equal a default-built instance.
        assertEquals(DataFabricDependencyStats.builder().build(), service.getDependencyStats());

        // Mining-process counts are rt-1 = 3, rt-2 = 1 and rt-3 = 2. That gives max 3, average
        // (3+1+2)/3 = 2.0 and 3 record types. The code-2 rows would otherwise raise rt-1 to 4 and
        // add rt-4.
        recordMiningProcesses("rt-1:mp-1", "rt-1:mp-2", "rt-1:mp-3", "rt-2:mp-1", "rt-3:mp-1", "rt-3:mp-2");
        record((byte) 2, "rt-1:mp-4", "rt-4:mp-1");

        DataFabricDependencyStats stats = service.getDependencyStats();
        assertEquals(3, stats.getMaxDependentProcessesPerRecordType());
        assertEquals(2.0, stats.getAvgDependentProcessesPerRecordType(), 0);
        assertEquals(3, stats.getNumberOfRecordTypesUsedInAtLeastOneMiningProcess());
    }

    @Test
    public void functionReturnsVisibleMiningProcessesOfTheRecordType() throws ScriptException {
        recordMiningProcesses("rt-1:mp-1", "rt-1:mp-2", "rt-2:mp-3");
        GetDataFabricDependenciesByRecordTypeUuidFunction function = context.getBean(GetDataFabricDependenciesByRecordTypeUuidFunction.class);
        // The callback must be set before eval; it returns sorted rows so the result can be
        // compared as a list.
        function.setGetVisibleMiningDependencies((recordTypeUuid, dependencies) -> Type.LIST.valueOf(rows(dependencies)));
        Function found = context.getBean(FunctionSupplier.class).get(GetDataFabricDependenciesByRecordTypeUuidFunction.FN_ID);

        Value result = found.eval(null, new Value[] { Type.STRING.valueOf("rt-1") }, null);

        // The function's result is a MAP whose "miningProcesses" entry holds the callback's list.
        Value miningProcesses = ((ImmutableDictionary) Type.MAP.castStorage(result, null)).get("miningProcesses");
        assertEquals(List.of("rt-1:mp-1", "rt-1:mp-2"), Type.LIST.castStorage(miningProcesses, null));
    }

    @Test(expected = ScriptException.class)
    public void functionRejectsTheWrongNumberOfArguments() throws ScriptException {
        Function function = context.getBean(FunctionSupplier.class).get(GetDataFabricDependenciesByRecordTypeUuidFunction.FN_ID);
        // FN_ID takes one argument, so zero arguments must throw ScriptException.
        function.eval(null, new Value[0], null);
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownDependentTypeCodeIsRejected() {
        // No DependentType has code 9.
        DependentType.valueOf((byte) 9);
    }
}
