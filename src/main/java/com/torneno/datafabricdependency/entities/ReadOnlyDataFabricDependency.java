/*
 * Getter-only view of a dependency: id, record type uuid, dependent type and dependent uuid.
 */
package com.torneno.datafabricdependency.entities;

public interface ReadOnlyDataFabricDependency
{
  Long getId();

  String getRecordTypeUuid();

  byte getDependentTypeByte();

  DependentType getDependentType();

  String getDependentUuid();
}
