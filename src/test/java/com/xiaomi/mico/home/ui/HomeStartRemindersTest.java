package com.xiaomi.mico.home.ui;

import static com.xiaomi.mico.home.ui.PlayerBarTest.waitFor;
import static com.xiaomi.mico.music.search.SearchActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.LoginState;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.k03.baidu.K03BaiduLoginActivity;
import com.xiaomi.mico.privacy.PrivacyManager;
import com.xiaomi.mico.setting.stereo.StereoMainActivity;
import com.xiaomi.passport.accountmanager.XiaomiAccountManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reminders that Home's start (HomeInitService) queues, shown one after another once a new user agrees to the
 * SDK's privacy terms: a K03 whose Baidu sign-in expired asks to sign in again, and two speakers of one model on the
 * network offer a stereo pair. Its own JVM, as Home starts in a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStartRemindersTest {
    private CloudStandIn cloud;

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    /** The reminder on screen: a showing dialog whose message is one of the given (each shows once). */
    private static AlertDialog reminder(List<String> messages) throws InterruptedException {
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return dialog != null && dialog.isShowing() && text != null && messages.contains(text.getText().toString());
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        messages.remove(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /** Taps the dialog's positive button and answers the page it starts. */
    private static Intent accept(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homesStartShowsTheBaiduSignInAndStereoPairReminders() throws Exception {
        cloud = CloudStandIn.start();
        cloud.setDeviceField("dev-0001", "hardware", "K03");
        cloud.putSetting("dev-0001", "baidu_token", "{\"expired\":true}");
        cloud.addSpeaker("dev-0003", "Kitchen speaker", "LX06");
        cloud.addSpeaker("dev-0004", "Study speaker", "LX06");
        // Signed in, as the splash and sign-in leave the app.
        UserPreference.setPrivacyAgreement(true);
        PrivacyManager.INSTANCE.addCallback(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
        ApiManager.getInstance().clearService();
        XiaomiAccountManager.get(RuntimeEnvironment.getApplication()).signInLocalAccount();
        assertEquals(LoginState.SUCCESS, LoginManager.getInstance().onLocalLoginSuccess().toBlocking().first());
        boolean[] fetched = {false};
        MicoManager.getInstance().getMicoList(new IncompleteApiListener() {
            @Override
            public void onSuccess() {
                fetched[0] = true;
            }

            @Override
            public void onFailure(ApiError error) {
            }
        }, true);
        waitFor(() -> fetched[0]);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onWindowFocusChanged(true);

        // Home asks a new user to agree to the SDK's privacy terms before its other dialogs.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Agree") != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Agree").performClick();

        // Both reminders are queued at one priority: the one whose check answered last shows first.
        String baiduHint = home.getString(R.string.k03_baidu_token_hint);
        List<String> pending = new ArrayList<>(List.of(baiduHint, "Play through both speakers as a stereo pair?"));
        for (int i = 0; i < 2; i++) {
            AlertDialog dialog = reminder(pending);
            if (pending.contains(baiduHint)) {
                Intent stereo = accept(dialog);
                assertEquals(StereoMainActivity.class.getName(), stereo.getComponent().getClassName());
                assertEquals("dev-0004", stereo.getStringExtra("deviceId"));
            } else {
                assertEquals("Sign in", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
                assertEquals(K03BaiduLoginActivity.class.getName(), accept(dialog).getComponent().getClassName());
            }
        }
    }
}
