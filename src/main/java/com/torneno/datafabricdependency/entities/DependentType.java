/*
 * Maps each kind of dependent object to a byte code and back; the lookup by byte scans every
 * constant and throws IllegalArgumentException for a code that no constant holds.
 */
package com.torneno.datafabricdependency.entities;

/**
 * Byte code represents that type of dependent object
 * 1 - Mining Processes
**/
public enum DependentType {

    MINING_PROCESS((byte)1);

    private final byte code;

    DependentType(final byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Overloads the built-in valueOf(String). For example, code 1 gives MINING_PROCESS and code 2
     * throws.
     */
    public static DependentType valueOf(final byte code) {
        for (DependentType dependentType: values()) {
            if (dependentType.getCode() == code) {
                return dependentType;
            }
        }
        throw new IllegalArgumentException("unknown status code [" + code + "]");
    }
}
