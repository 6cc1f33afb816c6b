/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.xiaomi.mico.api;

public abstract class BaseApi {
}
