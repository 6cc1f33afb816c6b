/*
 * Empty abstract base type with no members or behavior.
 */
package com.xiaomi.mico.api.velvavio;

public abstract class VelvavioApiBase {

}
