/*
 * Stand-in for the maker's UI library (miuix) contract of an action bar strategy, which no served
 * package provides: given the bar and the page's parameters, it decides how the bar is shown.
 */
package actionbar;

import miuix.appcompat.app.ActionBar;

public interface ActionBarStrategy {
    ActionBarConfig config(ActionBar bar, ActionBarParams params);
}
