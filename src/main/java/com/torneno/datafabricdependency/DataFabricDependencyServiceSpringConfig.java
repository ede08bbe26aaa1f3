/*
 * Spring configuration that wires dependency lookups from the database up to the expression
 * language. A Hibernate-backed DAO is built from the imported persistence context, wrapped by the
 * service, and handed to the record-type function. That function is then published through a
 * FunctionSupplier under its own id.
 */
package com.torneno.datafabricdependency;

import com.torneno.common.persistence.PersistenceSpringConfig;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.datafabricdependency.entities.DataFabricDependencyDao;
import com.torneno.datafabricdependency.entities.DataFabricDependencyDaoHbImpl;
import com.torneno.datafabricdependency.function.GetDataFabricDependenciesByRecordTypeUuidFunction;
import com.torneno.datafabricdependency.service.DataFabricDependencyService;
import com.torneno.datafabricdependency.service.DataFabricDependencyServiceImpl;
import com.torneno.rdbms.hb.DaoContext;
import com.google.common.collect.ImmutableMap;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * PersistenceSpringConfig is imported so that the DaoContext parameter of the DAO bean can be
 * resolved.
 */
@Import(PersistenceSpringConfig.class)
@Configuration
public class DataFabricDependencyServiceSpringConfig {

  @Bean
  public DataFabricDependencyDao dataFabricDependencyDao(DaoContext daoContext) {
    // The DAO is exposed under its interface, so callers receive the role checks declared on that
    // interface.
    return new DataFabricDependencyDaoHbImpl(daoContext);
  }

  @Bean
  public DataFabricDependencyService dataFabricDependencyService(DataFabricDependencyDao dataFabricDependencyDao) {
    // The service gets the DAO bean and forwards every query to it.
    return new DataFabricDependencyServiceImpl(dataFabricDependencyDao);
  }

  @Bean
  public GetDataFabricDependenciesByRecordTypeUuidFunction getDataFabricDependenciesByRecordTypeUuidFunction(DataFabricDependencyService dataFabricDependencyService) {
    return new GetDataFabricDependenciesByRecordTypeUuidFunction(dataFabricDependencyService);
  }

  @Bean
  public FunctionSupplier dataFabricDependencyFunctions(GetDataFabricDependenciesByRecordTypeUuidFunction getDataFabricDependenciesByRecordTypeUuidFunction) {
    // The function is registered under its FN_ID, and that id is the name by which expressions
    // reach it.
    ImmutableMap<Id, Function> functions = ImmutableMap.<Id, Function>builder()
            .put(GetDataFabricDependenciesByRecordTypeUuidFunction.FN_ID, getDataFabricDependenciesByRecordTypeUuidFunction)
            .build();
    return new FunctionSupplier(functions);
  }
}
