/*
 * Declares an empty abstract type with no members or behavior.
 */
package com.xiaomi.mico.setting;

public abstract class SettingPageMarker {
}
