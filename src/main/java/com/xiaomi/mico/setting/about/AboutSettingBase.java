/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.xiaomi.mico.setting.about;

public abstract class AboutSettingBase {
}
