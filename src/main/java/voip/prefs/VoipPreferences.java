/*
 * Static helpers over one private preferences file. The file is opened once, when the class loads,
 * through the application held by WelriTecManager.
 */
package voip.prefs;

import app.core.WelriTecManager;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class VoipPreferences {

    private static SharedPreferences preferences;

    static {
        Context context = WelriTecManager.getInstance().getApplication();
        // Loading this class therefore needs the application to be available already.
        preferences = context.getSharedPreferences("welritec_preferences", Context.MODE_PRIVATE);
    }

    public static void clearPreferences(){
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().clear().apply();
    }

    public static void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
