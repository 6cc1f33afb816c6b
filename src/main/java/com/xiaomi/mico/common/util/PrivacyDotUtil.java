/*
 * Drives the privacy-policy flow against the PrivacyManager SDK. For three policies it fetches the
 * latest text and version, compares each with the version the SDK stored, and queues an update
 * dialog through DialogManager when they differ. The queued payload is a four-item list that the
 * dialogs read back by index: 0 policy name, 1 content, 2 version, 3 link URL. Agreeing reports
 * consent on a background thread and saves the new version, so the next check matches. The agree,
 * revoke and update-request calls return early when isAreaCodeInTaiWan is true.
 */
package com.xiaomi.mico.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.TextView;

import com.miui.privacypolicy.PrivacyManager;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.widget.WebLinkSpan;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.dialog.DialogManager;
import com.xiaomi.mico.module.splash.SplashManager;
import com.xiaomi.mico.tool.DeviceUtils;
import com.xiaomi.mico.utils.ThreadPoolUtils;
import app.ads.AdSdkInitializer2;
import app.diagnostics.LogChannels;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PrivacyDotUtil {


    /**
     * Returns false until UserPreference records agreement. After that it returns true when the
     * area check is true or PrivacyAgreementUtils says no agreement is needed. For example,
     * agreed, another area and agreement still needed gives false.
     */
    public static boolean needShowPrivacy(Context context) {
        if (!UserPreference.isPrivacyAgreement()) {
            return false;
        }
        return ApiConstants.isAreaCodeInTaiWan() || !PrivacyAgreementUtils.needsPrivacyAgreement();
    }

    /**
     * Starts three independent asynchronous checks, each pairing a policy name with its link URL.
     * Each check may queue its own dialog, and nothing here waits for them.
     */
    public static void checkPrivacyUpdates(Context context) {
        checkPolicyUpdate(context, "micoapp", BluetoothHelpUrls.getPrivacyPolicyUrl());
        checkPolicyUpdate(context, "micoapp-user", BluetoothHelpUrls.getUserAgreementPageUrl());
        checkPolicyUpdate(context, "micoapp-kid", BluetoothHelpUrls.getChildPrivacyPolicyUrl());
    }

    /**
     * Invokes getString(context, "privacy_version", policyName). It returns "" when the class or
     * method is absent or the call throws. It can return null if the SDK does, which
     * checkPolicyUpdate treats as outdated.
     */
    public static String getPrivacyVersion(Context context, String policyName) {
        String versionResult = "";
        try {
            // The SDK's reader is not public, so it is reached by reflection
            Method method = Class.forName("com.miui.privacypolicy.PrivacyPreferences")
                    .getDeclaredMethod("getString", Context.class, String.class, String.class);
            method.setAccessible(true);
            versionResult = (String) method.invoke(null, context, "privacy_version", policyName);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return versionResult;
    }

    /**
     * Reports consent with the device id on a new thread, so the calling click handler is not
     * blocked. The result code is only logged, never returned.
     */
    public static void agreePrivacy(Context context, String policyName) {
        if (ApiConstants.isAreaCodeInTaiWan()) {
            return;
        }
        new Thread(() -> {
            int result = PrivacyManager.privacyAgree(context, policyName, DeviceUtils.getDeviceId(context));
            LogChannels.privacyLogger.infoFormat("PrivacyManager.privacyAgree policyName=%s, result code %s", policyName, result);
        }).start();
    }

    /**
     * Mirror of agreePrivacy for withdrawing consent, with the same area check and fire-and-forget
     * thread.
     */
    public static void revokePrivacy(Context context, String policyName) {
        if (ApiConstants.isAreaCodeInTaiWan()) {
            return;
        }
        new Thread(() -> {
            int result = PrivacyManager.privacyRevoke(context, policyName, DeviceUtils.getDeviceId(context));
            LogChannels.privacyLogger.infoFormat("PrivacyManager.privacyRevoke policyName=%s,  result code %s", policyName, result);
        }).start();
    }

    public interface JsonCallback {
        void onResult(JSONObject json);
    }

    /**
     * Fetches the update description on a new thread, parses it as JSON and posts the callback to
     * the main thread so it can touch UI. The callback runs only on success. Any exception,
     * including a null or non-JSON result, is logged and drops the callback, and the early area
     * return never calls it.
     */
    public static void requestPrivacyUpdate(Context context, String policyName, JsonCallback callback) {
        if (ApiConstants.isAreaCodeInTaiWan()) {
            return;
        }
        new Thread(() -> {
            try {
                String result = PrivacyManager.requestPrivacyUpdate(context, policyName, DeviceUtils.getDeviceId(context));
                LogChannels.privacyLogger.infoFormat("PrivacyManager.requestPrivacyUpdate policyName=%s result code %s", policyName, result);
                JSONObject json = new JSONObject(result);
                ThreadPoolUtils.postToMain(() -> callback.onResult(json));
            } catch (Exception e) {
                e.printStackTrace();
                LogChannels.privacyLogger.errorFormat("PrivacyManager.requestPrivacyUpdate policyName=%s failed : %s", policyName, e);
            }
        }).start();
    }

    /**
     * Expects the response to hold a "version" string and a "translation" object with a "zh_CN"
     * entry. A missing field throws JSONException, which is logged with the raw response and
     * queues no dialog.
     */
    private static void checkPolicyUpdate(Context context, String policyName, String privacyPolicyUrl) {
        requestPrivacyUpdate(context, policyName, json -> {
            try {
                String privacyContent = json.getJSONObject("translation").getString("zh_CN");
                String privacyVersion = json.getString("version");
                String curPrivacyVersion = PrivacyDotUtil.getPrivacyVersion(context, policyName);
                LogChannels.privacyLogger.infoFormat("privacy current version cur %s , update version %s", curPrivacyVersion, privacyVersion);
                // A null stored version or any mismatch queues the dialog. For example, stored "2"
                // against fetched "3" queues it, while equal strings skip it. The list order below
                // must match the indexes that the show methods read.
                if (curPrivacyVersion == null || !curPrivacyVersion.equals(privacyVersion)) {
                    DialogManager.pushDialog(1, "update_privacy_dialog",
                            new ArrayList<String>() {
                                {
                                    add(policyName);
                                    add(privacyContent);
                                    add(privacyVersion);
                                    add(privacyPolicyUrl);
                                }
                            }, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogChannels.privacyLogger.errorFormat("requestPrivacyUpdate %s error : %s , result : %s", policyName, e.getMessage(), json.toString());
            }
        });
    }

    /**
     * Reflective counterpart of getPrivacyVersion. The target putString takes the value first,
     * then the context, key and policy name, so its argument order differs from the getter's.
     * Failures are only printed and never reach the caller.
     */
    public static void savePrivacyVersion(Context context, String version, String policyName) {
        try {
            Method method = Class.forName("com.miui.privacypolicy.PrivacyPreferences")
                    .getDeclaredMethod("putString", String.class, Context.class, String.class, String.class);
            method.setAccessible(true);
            method.invoke(null, version, context, "privacy_version", policyName);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the update dialog from a queued payload, using item 1 as the body and item 3 as the
     * link target. Agreeing here also marks first-run agreement and starts the ad SDK init and the
     * splash config prefetch.
     */
    public static void showPrivacyDialog(Context context, List privacyCallbackList) {
        String title = context.getResources().getString(R.string.app_name);
        String titleShow = title + context.getResources().getString(R.string.user_agreement_title);
        String content = (String) privacyCallbackList.get(1);
        TextView view = new TextView(context);
        SpannableString spannableString = new SpannableString(content);
        // Links the first 《...》 run with the brackets included, since setSpan's end is exclusive.
        // In "Read 《Terms》 now" the marks sit at 5 and 11, so the span covers 5 to 12. No link is
        // added when a mark is missing or the two are out of order.
        int nameStartIndex = content.indexOf("《");
        int nameEndIndex = content.indexOf("》");
        if (nameStartIndex >= 0 && nameEndIndex > nameStartIndex) {
            spannableString.setSpan(new WebLinkSpan(context, title, (String) privacyCallbackList.get(3)), nameStartIndex, nameEndIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setHighlightColor(Color.TRANSPARENT);
        view.setText(spannableString);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        new CommonAlertDialog.Builder(context)
                .setTitle(titleShow)
                .setViewWithPadding(view, DensityUtils.dpToPx(context, 20f), DensityUtils.dpToPx(context, 10f), DensityUtils.dpToPx(context, 20f), 0)
                .setDismissListener(new CommonAlertDialog.DismissListener() {
                    @Override
                    public void beforeDismiss() {
                    }

                    @Override
                    public void afterDismiss() {
                        // Hands control back to DialogManager once the dialog has closed.
                        DialogManager.closeDialogAsync();
                    }
                })
                .setWindowGravity(Gravity.BOTTOM)
                .setIcon(Gravity.CENTER)
                .setCancelable(false)
                .setDimEnabled(false)
                .setNegativeButton(R.string.agree, (dialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    agreePrivacy(context, (String) privacyCallbackList.get(0));
                    savePrivacyVersion(MicoApplication.globalContext, (String) privacyCallbackList.get(2), (String) privacyCallbackList.get(0));
                    PrivacyAgreementUtils.markPrivacyAgreed();
                    AdSdkInitializer2.INSTANCE.initAfterPrivacy(MicoApplication.globalContext);
                    SplashManager.prefetchAdConfig(MicoApplication.globalContext);
                    if (DialogManager.getHomeCallback() != null) {
                        DialogManager.getHomeCallback().invoke((Activity) context);
                        DialogManager.registerHomeCallback(null);
                    }
                })
                .setPositiveButton(R.string.undo, (dialog, which) -> {
                    ToastUtil.showToastResId(R.string.privacy_reject_exit);
                }).showFullScreen();
    }

    /**
     * Same policy dialog, with no follow-up action after agreement.
     */
    public static void showPolicyDialog(Context context, List privacyCallbackList) {
        showPolicyDialogWithCallback(context, privacyCallbackList, null);
    }

    /**
     * Picks the title resource from item 0: "micoapp" and "micoapp-kid" map to their own names,
     * and any other policy falls back to the student name. The linked body is the
     * user_agreement_content resource formatted with that title, while item 1 becomes the dialog
     * message.
     */
    private static void showPolicyDialogWithCallback(Context context, List privacyCallbackList, Runnable afterDismiss) {
        int resId;
        if ("micoapp".equals(privacyCallbackList.get(0))) {
            resId = R.string.app_name;
        } else if ("micoapp-kid".equals(privacyCallbackList.get(0))) {
            resId = R.string.app_name_kid;
        } else {
            resId = R.string.app_name_student;
        }
        String title =context.getResources().getString(resId);
        String titleShow = title + context.getResources().getString(R.string.user_agreement_title);
        String content = String.format(context.getResources().getString(R.string.user_agreement_content), title);

        TextView view = new TextView(context);
        SpannableString spannableString = new SpannableString(content);
        int nameStartIndex = content.indexOf("《");
        int nameEndIndex = content.indexOf("》");
        // The indexes are used unchecked, so the formatted resource must contain 《 before 》.
        spannableString.setSpan(new WebLinkSpan(context, title, (String) privacyCallbackList.get(3)), nameStartIndex, nameEndIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setHighlightColor(Color.TRANSPARENT);
        view.setText(spannableString);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        new CommonAlertDialog.Builder(context)
                .setTitle(titleShow)
                .setMessage((CharSequence) privacyCallbackList.get(1))
                .setViewWithPadding(view, DensityUtils.dpToPx(context, 20f), DensityUtils.dpToPx(context, 10f), DensityUtils.dpToPx(context, 20f), 0)
                .setDismissListener(new CommonAlertDialog.DismissListener() {
                    @Override
                    public void beforeDismiss() {
                    }

                    @Override
                    public void afterDismiss() {
                        DialogManager.closeDialogAsync();
                    }
                })
                .setWindowGravity(Gravity.BOTTOM)
                .setIcon(Gravity.CENTER)
                .setCancelable(false)
                .setDimEnabled(false)
                .setNegativeButton(R.string.agree, (dialog, which) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Only reports consent and saves the version. Unlike showPrivacyDialog, it
                    // does not mark first-run agreement or start ads, and afterDismiss runs only
                    // on this agree path.
                    agreePrivacy(context, (String) privacyCallbackList.get(0));
                    savePrivacyVersion(MicoApplication.globalContext, (String) privacyCallbackList.get(2), (String) privacyCallbackList.get(0));
                    if (afterDismiss != null) {
                        afterDismiss.run();
                    }
                })
                .setPositiveButton(R.string.undo, (dialog, which) -> {
                    ToastUtil.showToastResId(R.string.privacy_reject_exit);
                }).showFullScreen();
    }
}
