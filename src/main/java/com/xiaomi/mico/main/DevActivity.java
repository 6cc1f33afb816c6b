/*
 * Shows a developer settings screen. The activity inflates its layout and puts a preference
 * fragment into the fragment container. The fragment loads its entries from an XML resource and
 * acts on taps by preference key. One key copies the push id shown in that entry's summary to the
 * clipboard, one opens a log viewer filtered on a tag, and one opens the update assistant screen.
 */
package com.xiaomi.mico.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.github.pedrovgs.lynx.LynxActivity;
import com.github.pedrovgs.lynx.LynxConfig;
import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.module.update.UpdateAssistantActivity;

public class DevActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev);

        // Each onCreate, including a recreation with saved state, builds a new fragment, and
        // replace swaps out whatever fragment the container already holds.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, new DevSettingsFragment())
                .commit();
    }

    public static class DevSettingsFragment extends PreferenceFragment {
        private final static String PUSH_ID_KEY = "pref_dev_pushid";
        private final static String LOGCAT_KEY = "pref_dev_logcat";
        private final static String UPDATE_KEY = "pref_dev_update";

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preference_dev);
        }

        @Override
        public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
            // A switch on a String throws NullPointerException for a null value, so every
            // preference that can be clicked here needs a key.
            switch (preference.getKey()) {
                case PUSH_ID_KEY:
                    ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text is the summary currently shown, so the summary must be set
                    // before a tap; a null summary would throw on toString().
                    ClipData clipData = ClipData.newPlainText("PushId", preference.getSummary().toString());
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(getActivity(), "PushId has coped to clipboard", Toast.LENGTH_SHORT).show();
                    return true;
                case LOGCAT_KEY:
                    LynxConfig config = new LynxConfig();
                    // The viewer keeps at most 4000 log lines and shows only those matching
                    // "MICO".
                    config.setMaxNumberOfTracesToShow(4000).setFilter("MICO");
                    Intent lynxView = LynxActivity.getIntent(getActivity(), config);
                    startActivity(lynxView);
                    return true;
                case UPDATE_KEY:
                    startActivity(new Intent(getActivity(), UpdateAssistantActivity.class));
                    return true;
                default:
                    // Keys not listed here return false, so the click is reported as not consumed.
                    return false;
            }
        }


    }
}
