/*
 * The tests use SignedInSpeakers' SPEAKER, declared with the DTS sound-effect capability, and open
 * the menu with its id as "deviceId". Entries are found by walking the shown views for a TextView
 * whose text equals a label. The RecyclerView binds only rows in view, so tests scroll before
 * looking. The sound-effect tests set the speaker's "dts_mode" in cloud before opening a page, and
 * judge the checked effect by the vox label's text color.
 */
package com.xiaomi.mico.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.device.SignedInSpeakers;
import com.xiaomi.mico.mine.usagehelp.UsageHelpActivity;
import com.xiaomi.mico.setting.SoundEffectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A speaker's function menu lists its entries by section; an entry opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuEditActivityTest extends SignedInSpeakers {
    /** The speaker has DTS sound effects: its menu offers their page. */
    @Override
    protected String[] capabilities() {
        return new String[]{MicoCapability.DTS_SOUND_EFFECT};
    }

    /**
     * Depth-first; a TextView is added only if isShown, which needs it and all its ancestors
     * visible and attached.
     */
    private static void collect(View view, List<TextView> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Exact match through contentEquals, so a label that only contains the text does not count;
     * returns the first in depth-first order, or null.
     */
    private static TextView find(View root, String text) {
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        for (TextView view : texts) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    private static MainMenuEditActivity openMenu() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainMenuEditActivity.class)
                .putExtra("deviceId", SPEAKER);
        // visible() attaches the window, without which isShown is false and no row would be found.
        return Robolectric.buildActivity(MainMenuEditActivity.class, intent).setup().visible().get();
    }

    @Test
    public void listsTheSpeakersEntries() throws Exception {
        MainMenuEditActivity page = openMenu();
        RecyclerView sections = page.findViewById(R.id.menu_list);
        waitFor(() -> find(sections, "Daily life") != null && find(sections, "Alarms") != null);
        // Scrolls to the last item so the final section's rows get bound.
        sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
        waitFor(() -> find(sections, "Usage help") != null);
        assertTrue(find(sections, "Help and feedback") != null);

        // The label's parent is the entry row; its icon is the part that takes the click.
        View entry = (View) find(sections, "Usage help").getParent();
        entry.findViewById(R.id.menu_icon).performClick();
        assertTrue(shadowOf(page).getNextStartedActivity().getComponent().getClassName()
                .equals(UsageHelpActivity.class.getName()));
    }

    @Test
    public void soundEffectEntryOpensThePageWithTheSpeakersMode() throws Exception {
        cloud.putSetting(SPEAKER, "dts_mode", "{\"effect\":1,\"mode\":1}");
        MainMenuEditActivity page = openMenu();
        RecyclerView sections = page.findViewById(R.id.menu_list);
        String title = page.getString(R.string.setting_sound_effect_title);
        // down the list to the play section's entry
        for (int i = 0; find(sections, title) == null && i < sections.getAdapter().getItemCount(); i++) {
            sections.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((View) find(sections, title).getParent()).findViewById(R.id.menu_icon).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(SoundEffectActivity.class.getName(), started.getComponent().getClassName());
        // as on a device, only a page that the manifest declares opens
        assertNotNull(page.getPackageManager().resolveActivity(started, 0));
        SoundEffectActivity effects = Robolectric.buildActivity(SoundEffectActivity.class, started).setup().get();
        // mode 1: the vox effect is the one checked
        TextView vox = effects.findViewById(R.id.sound_effect_dts_vox_status_tv);
        waitFor(() -> vox.getCurrentTextColor() == ContextCompat.getColor(effects, R.color.major_text_color));
    }

    @Test
    public void aFailedSoundEffectSwitchCanBeTappedAgain() throws Exception {
        cloud.putSetting(SPEAKER, "dts_mode", "{\"effect\":1,\"mode\":1}");
        SoundEffectActivity effects = Robolectric.buildActivity(SoundEffectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SoundEffectActivity.class)).setup().get();
        TextView vox = effects.findViewById(R.id.sound_effect_dts_vox_status_tv);
        waitFor(() -> vox.getCurrentTextColor() == ContextCompat.getColor(effects, R.color.major_text_color));
        // With the speaker marked offline, the switch request fails and the page shows a toast.
        cloud.setPresence(SPEAKER, false);
        View bass = effects.findViewById(R.id.sound_effect_dts_bass_btn);
        // Baseline, so toasts from earlier tests or the load above are not counted.
        int toasts = ShadowToast.shownToastCount();
        bass.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        // the switch failed and vox is still shown: a second tap on bass tries again
        bass.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
    }
}
