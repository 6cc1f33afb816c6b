/*
 * Static helpers that start the home activity from the application-wide context, optionally with
 * an action and extras that say which tab to show. Callers put the target tab's ordinal under
 * "tab_index". Music is the default tab, and restartMainActivity resets the device manager before
 * relaunching.
 */
package app.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.home.HomePageType;
import com.xiaomi.mico.home.ui.HomeActivity;

public abstract class HomeNavigator {
    public static Class getHomeActivity() {
        return HomeActivity.class;
    }

    /**
     * Only "settings" selects the setting tab; every other tag, including null, falls back to
     * music.
     */
    public static int getTabIndex(String uriTag) {
        if ("settings".equals(uriTag)) {
            return HomePageType.SETTING.ordinal();
        }
        return HomePageType.MUSIC.ordinal();
    }

    public static void startHomeActivity(String action, Bundle props) {
        // The application context is not an activity, so Android requires FLAG_ACTIVITY_NEW_TASK.
        // CLEAR_TOP reuses an existing home instance and removes activities above it.
        Intent intent = new Intent(MicoApplication.globalContext, getHomeActivity());
        intent.setFlags((Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // A null or empty action leaves the intent without an action, as switchToTab relies on.
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (props != null) {
            intent.putExtras(props);
        }
        MicoApplication.globalContext.startActivity(intent);
    }

    public static void restartMainActivity(Context context){
        // Device state and its check timestamp are cleared before the home activity is relaunched
        // with the restart action.
        MicoManager.getInstance().resetCheckTimestamp();
        MicoManager.getInstance().reset();
        Bundle bundle = new Bundle();
        startHomeActivity("mico.action.SWITCH_RESTART_MAIN", bundle);
    }

    public static void switchToMusicTab(Context context, String tabKey) {
        Bundle bundle = new Bundle();
        bundle.putString("key_tab", tabKey);
        // The music tab index travels with the tab key, so the home screen gets both the tab and
        // the sub-key.
        bundle.putInt("tab_index", HomePageType.MUSIC.ordinal());
        startHomeActivity("mico.action.SWITCH_MUSIC_TAB", bundle);
    }

    public static void switchToTab(Context context, String tabStrId) {
        int tabIndex = getTabIndex(tabStrId);
        Bundle bundle = new Bundle();
        bundle.putInt("tab_index", tabIndex);
        startHomeActivity(null, bundle);
    }
}
