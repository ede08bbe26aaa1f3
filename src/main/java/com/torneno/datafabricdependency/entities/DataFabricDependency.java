/*
 * Adds setters to the read-only dependency view, so the id, record type uuid, dependent type and
 * dependent uuid can be written.
 */
package com.torneno.datafabricdependency.entities;

public interface DataFabricDependency extends ReadOnlyDataFabricDependency
{
  void setId(Long dependencyId);

  void setRecordTypeUuid(String uuid);

  void setDependentTypeByte(byte dependentType);

  void setDependentType(DependentType dependentType);

  void setDependentUuid(String dependentUuid);
}
