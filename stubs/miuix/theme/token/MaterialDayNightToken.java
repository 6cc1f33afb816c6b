/*
 * Stand-in for the maker's UI library day/night material token (miuix.theme.token), which no
 * served package provides: a pair of material tokens, one for light mode and one for dark mode.
 */
package miuix.theme.token;

public class MaterialDayNightToken {
    private final MaterialToken light;
    private final MaterialToken dark;

    public MaterialDayNightToken(MaterialToken light, MaterialToken dark) {
        this.light = light;
        this.dark = dark;
    }

    /** The token of the mode; null when the pair holds none for it. */
    public MaterialToken get(boolean darkMode) {
        return darkMode ? dark : light;
    }
}
