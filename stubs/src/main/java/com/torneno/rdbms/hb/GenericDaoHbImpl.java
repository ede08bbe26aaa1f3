package com.torneno.rdbms.hb;

import com.torneno.common.persistence.SpringDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.hibernate.Session;

/**
 * Stand-in for the platform's generic Hibernate DAO. It works on the session bound to the current
 * Spring transaction.
 */
public abstract class GenericDaoHbImpl<T, ID extends Serializable> implements SpringDao<T, ID> {
  private final DaoContext daoContext;

  protected GenericDaoHbImpl(DaoContext daoContext) {
    this.daoContext = daoContext;
  }

  public abstract Class<T> getEntityClass();

  protected Session getSession() {
    return daoContext.getSessionFactory().getCurrentSession();
  }

  protected EntityManager getEntityManager() {
    return getSession();
  }

  protected String getEntityName() {
    return getEntityClass().getName();
  }

  @Override
  public T get(ID id) {
    return getSession().get(getEntityClass(), id);
  }

  /**
   * Saves each entity and returns the new ids in the order given.
   */
  @SuppressWarnings("unchecked")
  public List<ID> create(List<T> entities) {
    List<ID> ids = new ArrayList<>();
    for (T entity : entities) {
      ids.add((ID) getSession().save(entity));
    }
    return ids;
  }
}
