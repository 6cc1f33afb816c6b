/*
 * Single-method interface whose implementers supply a DayNightTheme.
 */
package theme;

import com.xiaomi.mico.theme.DayNightTheme;

public interface DayNightThemeProvider {
    DayNightTheme getDayNightTheme();
}
