/*
 * Null-tolerant equality: two nulls are equal, one null is not.
 */
package com.xiaomi.mico.api.model;

class Util {
  public static boolean equals(Object a, Object b) {
    return (a == null && b == null) || (a != null && b != null && a.equals(b));
  }
}
