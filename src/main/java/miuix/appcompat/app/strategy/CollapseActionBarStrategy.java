/*
 * Builds the action bar config: null when either argument is null, otherwise mode 1 on a large
 * screen and 0 elsewhere, with enabled false and type 3 in every case.
 */
package miuix.appcompat.app.strategy;

import miuix.appcompat.app.ActionBar;

import display.DisplayUtils;

import actionbar.ActionBarConfig;
import actionbar.ActionBarParams;
import actionbar.ActionBarStrategy;

public class CollapseActionBarStrategy implements ActionBarStrategy {
    @Override
    public ActionBarConfig config(ActionBar bar, ActionBarParams params) {
        if (bar == null || params == null) return null;

        ActionBarConfig config = new ActionBarConfig();
        if (DisplayUtils.isLargeScreen()) {
            config.mode = 1;
        } else {
            config.mode = 0;
        }
        config.enabled = false;
        config.type = 3;
        return config;
    }
}
