/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package com.xiaomi.mico.store;

public abstract class StoreBase {
}
