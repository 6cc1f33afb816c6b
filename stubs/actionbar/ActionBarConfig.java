/*
 * Stand-in for the maker's UI library (miuix) action bar configuration that a strategy returns
 * (no served package provides it): the bar's expand mode, whether it may be resized and its type.
 */
package actionbar;

public class ActionBarConfig {
    public int mode;
    public boolean enabled;
    public int type;
}
