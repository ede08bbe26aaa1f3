package com.torneno.rdbms.hb;

import org.hibernate.SessionFactory;

/**
 * Stand-in for the platform's DAO context: what the Hibernate DAOs need, here the SessionFactory.
 */
public class DaoContext {
  private final SessionFactory sessionFactory;

  public DaoContext(SessionFactory sessionFactory) {
    this.sessionFactory = sessionFactory;
  }

  public SessionFactory getSessionFactory() {
    return sessionFactory;
  }
}
