/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package com.xiaomi.mico.setting;

public abstract class SettingBase {
}
