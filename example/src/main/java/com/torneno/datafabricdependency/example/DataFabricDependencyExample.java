/*
 * Starts the module's Spring configuration and records each "recordTypeUuid:miningProcessUuid"
 * argument as a mining-process dependency. All rows are saved through the DAO in one transaction.
 * Each service query then reads from the same context's database and its output is printed. The
 * expression function needs its visibility callback set before it is evaluated, so that step comes
 * last, followed by one lookup per record type uuid.
 */
package com.torneno.datafabricdependency.example;

import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.datafabricdependency.DataFabricDependencyServiceSpringConfig;
import com.torneno.datafabricdependency.entities.DataFabricDependencyDao;
import com.torneno.datafabricdependency.entities.DataFabricDependencyEntity;
import com.torneno.datafabricdependency.entities.DependentType;
import com.torneno.datafabricdependency.entities.ReadOnlyDataFabricDependency;
import com.torneno.datafabricdependency.function.GetDataFabricDependenciesByRecordTypeUuidFunction;
import com.torneno.datafabricdependency.service.DataFabricDependencyService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Plays the platform's part: starts the module's Spring configuration, records each argument
 * "recordTypeUuid:miningProcessUuid" as a mining-process dependency, and prints what every job of
 * the module returns for them.
 */
public class DataFabricDependencyExample {

    public static void main(String[] args) throws Exception {
        // Try-with-resources closes the context when main returns, including on the early return
        // below.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(DataFabricDependencyServiceSpringConfig.class)) {
            // The bean is fetched by its raw class, so the element type can only be a wildcard
            // here.
            DataFabricDependencyDao<?> dao = context.getBean(DataFabricDependencyDao.class);
            DataFabricDependencyService service = context.getBean(DataFabricDependencyService.class);

            List<DataFabricDependencyEntity> entities = new ArrayList<>();
            // LinkedHashSet drops duplicates and keeps first-seen order, so each uuid is queried
            // once. For example, args "rt-1:mp-1 rt-1:mp-2" give recordTypeUuids [rt-1] and
            // miningProcessUuids [mp-1, mp-2].
            Set<String> recordTypeUuids = new LinkedHashSet<>();
            Set<String> miningProcessUuids = new LinkedHashSet<>();
            for (String arg : args) {
                // A limit of 2 splits only at the first colon, so "rt:mp:x" gives ["rt", "mp:x"].
                // An argument with no colon gives one part, and parts[1] throws
                // ArrayIndexOutOfBoundsException.
                String[] parts = arg.split(":", 2);
                DataFabricDependencyEntity entity = new DataFabricDependencyEntity();
                entity.setRecordTypeUuid(parts[0]);
                entity.setDependentType(DependentType.MINING_PROCESS);
                entity.setDependentUuid(parts[1]);
                entities.add(entity);
                recordTypeUuids.add(parts[0]);
                miningProcessUuids.add(parts[1]);
            }
            // The save runs and commits inside its own transaction, so the rows exist before the
            // service calls below read them.
            List<Long> ids = new TransactionTemplate(context.getBean(PlatformTransactionManager.class))
                    .execute(status -> dao.create(entities));
            System.out.println("create " + String.join(" ", args) + " -> ids " + ids);
            // With no arguments no rows are created, and ids.get(0) below would throw.
            if (ids.isEmpty()) {
                return;
            }

            // Only the first created id is read back.
            System.out.println("getById(" + ids.get(0) + ") -> " + format(service.getById(ids.get(0))));
            for (String miningProcessUuid : miningProcessUuids) {
                System.out.println("getByMiningProcessUuid(" + miningProcessUuid + ") -> "
                        + format(service.getByMiningProcessUuid(miningProcessUuid)));
            }
            for (String recordTypeUuid : recordTypeUuids) {
                System.out.println("getMiningProcessDependenciesByRecordTypeUuid(" + recordTypeUuid + ") -> "
                        + format(service.getMiningProcessDependenciesByRecordTypeUuid(recordTypeUuid)));
            }
            // The set is copied so that adding the extra uuid does not change recordTypeUuids,
            // which is still iterated later.
            Set<String> countedUuids = new LinkedHashSet<>(recordTypeUuids);
            // Unless an argument uses this uuid as a record type, it has no rows, so the output
            // shows how a requested key without dependents is reported.
            countedUuids.add("no-dependents");
            // The counts come back keyed by each requested uuid; for the extra uuid the test
            // expects an empty inner map.
            System.out.println("getDependentObjectsCounts(" + countedUuids + ") -> " + service.getDependentObjectsCounts(countedUuids));
            System.out.println("getDependencyStats() -> " + service.getDependencyStats());

            // What the caller may see is the platform's decision; here every dependency is visible.
            GetDataFabricDependenciesByRecordTypeUuidFunction function = context.getBean(GetDataFabricDependenciesByRecordTypeUuidFunction.class);
            // The callback receives the record type uuid and its dependencies. It must return a
            // LIST Value, here the dependent uuids in the order given.
            function.setGetVisibleMiningDependencies((recordTypeUuid, dependencies) -> Type.LIST.valueOf(
                    dependencies.stream().map(ReadOnlyDataFabricDependency::getDependentUuid).collect(Collectors.toList())));
            // The function is looked up by FN_ID from the FunctionSupplier bean, the way a host
            // would find it.
            Function found = context.getBean(FunctionSupplier.class).get(GetDataFabricDependenciesByRecordTypeUuidFunction.FN_ID);
            for (String recordTypeUuid : recordTypeUuids) {
                // The function is called with null for the eval path and script context, and one
                // STRING argument.
                System.out.println(GetDataFabricDependenciesByRecordTypeUuidFunction.FN_ID.name() + "(" + recordTypeUuid + ") -> "
                        + found.eval(null, new Value[] { Type.STRING.valueOf(recordTypeUuid) }, null));
            }
        }
    }

    /**
     * Joins the formatted rows as "[a, b]"; an empty list gives "[]".
     */
    private static String format(List<ReadOnlyDataFabricDependency> dependencies) {
        return dependencies.stream().map(DataFabricDependencyExample::format).collect(Collectors.joining(", ", "[", "]"));
    }

    private static String format(ReadOnlyDataFabricDependency dependency) {
        return "{id=" + dependency.getId() + ", recordTypeUuid=" + dependency.getRecordTypeUuid()
                + ", dependentType=" + dependency.getDependentType() + ", dependentUuid=" + dependency.getDependentUuid() + "}";
    }
}
