/*
 * A persisted dependency row holding a generated id, the record type uuid, and the dependent's
 * uuid and type. The type is kept only as a byte code. getDependentType and setDependentType
 * convert between that code and DependentType, while the byte accessors expose the raw code
 * unchecked.
 */
package com.torneno.datafabricdependency.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Mapped entity behind DataFabricDependencyDaoHbImpl. The dependent type is stored only as its
 * byte code; getDependentType and setDependentType convert through DependentType.
 */
@Entity
public class DataFabricDependencyEntity implements DataFabricDependency {
    /**
     * The id stays null until the row is saved, when the generated value is assigned.
     */
    @Id
    @GeneratedValue
    private Long id;
    private String recordTypeUuid;
    /**
     * Defaults to 0 until one of the setters runs; nothing checks the code when it is set through
     * setDependentTypeByte.
     */
    private byte dependentTypeByte;
    private String dependentUuid;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getRecordTypeUuid() {
        return recordTypeUuid;
    }

    @Override
    public void setRecordTypeUuid(String recordTypeUuid) {
        this.recordTypeUuid = recordTypeUuid;
    }

    @Override
    public byte getDependentTypeByte() {
        return dependentTypeByte;
    }

    @Override
    public void setDependentTypeByte(byte dependentTypeByte) {
        this.dependentTypeByte = dependentTypeByte;
    }

    @Override
    public DependentType getDependentType() {
        // An unknown code is rejected here; the test shows code 9 throwing
        // IllegalArgumentException.
        return DependentType.valueOf(dependentTypeByte);
    }

    @Override
    public void setDependentType(DependentType dependentType) {
        // A null dependentType throws NullPointerException on getCode.
        this.dependentTypeByte = dependentType.getCode();
    }

    @Override
    public String getDependentUuid() {
        return dependentUuid;
    }

    @Override
    public void setDependentUuid(String dependentUuid) {
        this.dependentUuid = dependentUuid;
    }
}
