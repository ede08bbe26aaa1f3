package com.torneno.common.persistence;

/**
 * Stand-in for the platform's base DAO interface.
 */
public interface SpringDao<T, ID> {
  T get(ID id);
}
