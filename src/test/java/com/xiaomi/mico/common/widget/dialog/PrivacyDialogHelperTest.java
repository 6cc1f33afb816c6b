/*
 * Runs PrivacyDialogHelper against the signed-in speaker that SignedInSpeakers provides. The cloud
 * first stores child mode as off. The test fetches the speaker's status through ApiHelper and
 * hands it to the helper. It then shows a child-agreement PrivacyInfo and taps the dialog's
 * child-mode button. Finally it polls the cloud until the child_mode setting reads isChildMode
 * true.
 */
package com.xiaomi.mico.common.widget.dialog;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Privacy;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.device.SignedInSpeakers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** Home's agreement dialogs: the child agreement's child-mode button turns the speaker's child mode on. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogHelperTest extends SignedInSpeakers {

    @Test
    public void theChildAgreementsChildModeButtonTurnsChildModeOn() throws Exception {
        // Starting with child mode off means a true value later can only come from the button's
        // write.
        cloud.putSetting(SPEAKER, "child_mode", "{\"isChildMode\":false}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivacyDialogHelper helper = new PrivacyDialogHelper(activity);
        // The speaker's child mode status, as Home's load fetches it before the agreements.
        AtomicReference<Object> status = new AtomicReference<>();
        // The listener stores either the result or the ApiError, so waitFor also ends on a
        // failure; the cast that follows then throws instead of waiting.
        ApiHelper.getChildModeStatus(SPEAKER, new ApiRequest.Listener<Remote.Response.ChildModeStatus>() {
            @Override
            public void onSuccess(Remote.Response.ChildModeStatus result) {
                status.set(result);
            }

            @Override
            public void onFailure(ApiError error) {
                status.set(error);
            }
        });
        waitFor(() -> status.get() != null);
        // Assigned before showPrivacyInfo, so the status is already on the helper when the dialog
        // is shown and its button is clicked.
        helper.childModeStatus = (Remote.Response.ChildModeStatus) status.get();

        Privacy.PrivacyInfo info = new Privacy.PrivacyInfo();
        // This layout holds the childModeButton looked up below; with another layout that lookup
        // would return null and the click would throw.
        info.dialogLayoutId = R.layout.activity_child_mode_welcome;
        info.webTitle = activity.getString(R.string.welcome_child_mode);
        info.pleaseReadDes = activity.getString(R.string.please_read_child_mode);
        info.description = "The child agreement changed.";
        info.privacyCacheKey = "child_user_argeement";
        info.version = "2";
        helper.showPrivacyInfo(info);
        // The dialog can appear only after posted work has run, so the test polls until the latest
        // dialog exists and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View button = ShadowDialog.getLatestDialog().findViewById(R.id.childModeButton);
        button.performClick();

        // The write is asynchronous. The condition guards against a null setting and a missing
        // key, so polling continues until the value is exactly true.
        waitFor(() -> {
            JsonElement written = cloud.setting(SPEAKER, "child_mode");
            return written != null && written.getAsJsonObject().has("isChildMode")
                    && written.getAsJsonObject().get("isChildMode").getAsBoolean();
        });
    }
}
