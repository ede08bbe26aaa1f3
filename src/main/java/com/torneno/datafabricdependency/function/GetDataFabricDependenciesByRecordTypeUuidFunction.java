/*
 * Script function that takes one record type uuid and returns a map whose only key is
 * miningProcesses. Its value is the subset of that type's mining process dependencies that the
 * visibility helper lets through. The service reads the dependencies first, and the helper then
 * filters them.
 */
package com.torneno.datafabricdependency.function;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.ResourceBoundCategory;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.datafabricdependency.entities.ReadOnlyDataFabricDependency;
import com.torneno.datafabricdependency.service.DataFabricDependencyService;
import com.torneno.datafabricdependency.service.GetVisibleDataFabricDependencies;

import java.util.List;

public class GetDataFabricDependenciesByRecordTypeUuidFunction extends Function {
    private static final long serialVersionUID = 1L;
    /**
     * The name is in the SYS domain, and the config uses it as the key for this function.
     */
    public static final Id FN_ID = new Id(Domain.SYS, "getDataFabricDependenciesForRecordType");

    /**
     * There is one keyword, so the function takes exactly one argument, namely the record type
     * uuid.
     */
    private static final String[] KEYWORDS = { "recordTypeUuid" };
    private static final String[] MAP_KEYS = { "miningProcesses" };

    /**
     * Both collaborators are transient, so a serialized copy of the function carries neither of
     * them.
     */
    private final transient DataFabricDependencyService dataFabricDependencyService;
    private transient GetVisibleDataFabricDependencies getVisibleMiningDependencies;

    public GetDataFabricDependenciesByRecordTypeUuidFunction(DataFabricDependencyService dataFabricDependencyService) {
        setKeywords(KEYWORDS);
        this.dataFabricDependencyService = dataFabricDependencyService;
    }

    /**
     * This helper has to be set before eval is called, because eval dereferences it with no null
     * check.
     */
    public void setGetVisibleMiningDependencies(GetVisibleDataFabricDependencies getVisibleMiningDependencies) {
        this.getVisibleMiningDependencies = getVisibleMiningDependencies;
    }

    @Override
    public Value eval(EvalPath evalPath, Value[] value, AppianScriptContext context) throws ScriptException {
        // A call with fewer or more than one argument fails here, before any database access.
        check(value, KEYWORDS.length, KEYWORDS.length);
        // The argument is coerced to string storage, which is the form the DAO queries expect.
        String recordTypeUuid = (String) Type.STRING.castStorage(value[0], context);
        List<ReadOnlyDataFabricDependency> dataFabricDependencies = dataFabricDependencyService.getMiningProcessDependenciesByRecordTypeUuid(recordTypeUuid);

        // Only the dependencies visible to the caller are returned
        return Type.MAP.valueOf(ImmutableDictionary.of(
                MAP_KEYS[0], getVisibleMiningDependencies.getVisibleDependencies(recordTypeUuid, dataFabricDependencies))
        );
    }


    @Override
    public ResourceBoundCategory getResourceBoundCategory() {
        // The function is placed in the RDBMS category because each eval runs a database query
        // through the service.
        return ResourceBoundCategory.RDBMS;
    }
}
