package com.torneno.security.authz;

/**
 * Stand-in for the platform's system roles; role enforcement is the platform's and is not rebuilt.
 */
public enum SystemRole {
  APP_USER
}
