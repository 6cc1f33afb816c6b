/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.xiaomi.mico.api;

public abstract class AbstractApiBase {
}
