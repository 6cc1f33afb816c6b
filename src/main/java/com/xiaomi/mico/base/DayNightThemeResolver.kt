/*
 * Decides whether a day/night theme override is needed. A supplied theme always wins; otherwise
 * the premium dark feature picks night or day, and that is checked against the current
 * configuration.
 */
package com.xiaomi.mico.base

import android.content.res.Configuration
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.theme.DayNightTheme

internal object DayNightThemeResolver {
	fun resolveTheme(
		theme: DayNightTheme?,
		mico: Admin.Mico?,
		baseConfig: Configuration
	): DayNightTheme? {
		if (theme != null) {
			return theme
		}
		if (mico == null) {
			return null
		}
		val isGoldenTheme = mico.hasPremiumDarkThemeFeature()
		val currentMode = baseConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
		val targetMode = if (isGoldenTheme) {
			Configuration.UI_MODE_NIGHT_YES
		} else {
			Configuration.UI_MODE_NIGHT_NO
		}
		// Null means no override is needed: a premium device already in night mode gives null,
		// while one in day mode gives DayNightTheme(true).
		return if (currentMode == targetMode) {
			null
		} else {
			DayNightTheme(isGoldenTheme)
		}
	}
}
