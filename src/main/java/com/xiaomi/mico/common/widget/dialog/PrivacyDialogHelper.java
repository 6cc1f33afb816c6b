/*
 * Fetches the device's child mode status and the server's agreement versions. It then shows
 * non-cancelable agreement dialogs one at a time, for each agreement whose version differs from
 * the version stored for the current user. Candidates go onto a stack that each follow-up helper
 * shares, so each dismissal pops the next agreement and shows it through a fresh helper. The agree
 * button stores the shown version so the dialog is not asked again. The child mode button instead
 * tries to turn on child mode and records the child agreement under separate keys.
 * loadPrivacyConfig starts the flow, showPrivacyInfo binds a dialog, and clicks arrive only after
 * that.
 */
package com.xiaomi.mico.common.widget.dialog;

import logging.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Privacy;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.service.PrivacyService;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.ProgressDialogHost;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.PrivacyAgreementView;
import com.xiaomi.mico.common.widget.PrivacyAgreementViewForChildMode;

import java.util.Stack;

import dialog.ViewDialogFragment;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

public class PrivacyDialogHelper {
    /**
     * Prefix for the per-user key that holds the accepted child agreement serialized as JSON.
     */
    private static final String CHILD_USER_ARGEEMENT_JSON = "CHILD_USER_ARGEEMENT_JSON";
    /**
     * Filled by ButterKnife.bind in showPrivacyInfo from whichever layout the current agreement
     * uses.
     */
    @BindView(R.id.privacyDesc)
    @SuppressLint("NonConstantResourceId")
    TextView privacyDesc;
    @BindView(R.id.pleaseReadDes)
    @SuppressLint("NonConstantResourceId")
    TextView pleaseReadDes;

    /**
     * The agreement shown by this helper; onViewClicked reads it, so it must be set by
     * showPrivacyInfo first.
     */
    private Privacy.PrivacyInfo privacyInfo;
    private ViewDialogFragment dialog;
    private final Activity activity;
    /**
     * Pending agreements, popped last-in first-out; the two-argument constructor hands the same
     * stack to each follow-up helper.
     */
    private Stack<Privacy.PrivacyInfo> infoStack = new Stack<>();

    /**
     * Package-private so ChildModeStatusListener can store it; it stays null when the status fetch
     * fails.
     */
    Remote.Response.ChildModeStatus childModeStatus;

    public PrivacyDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public PrivacyDialogHelper(Activity activity, Stack<Privacy.PrivacyInfo> infoStack) {
        this.activity = activity;
        this.infoStack = infoStack;
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.childModeButton, R.id.agreeButton})
    @Optional
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agreeButton:
                // The next dialog is opened before the version is cached; caching under
                // privacyCacheKey makes isVersionChanged report no change for this version next
                // time.
                dismissAndShowNext();
                Logger.tag(PrivacyDialogHelper.class.getSimpleName()).printer()
                        .info("onViewClicked, cache config, privacyInfo.privacyCacheKey: %s, version: %s",
                                privacyInfo.privacyCacheKey, privacyInfo.version);
                PreferenceUtils.putString2(activity, privacyInfo.privacyCacheKey, privacyInfo.version);
                break;
            case R.id.childModeButton:
                // On any agreement other than the child one, this button sends the task to the
                // back and caches nothing, so the same dialog comes up again on the next check.
                if (!isChildUserAgreement()) {
                    activity.moveTaskToBack(true);
                    return;
                }

                openChildMode();
                // 保存儿童隐私协议
                String userId = AccountProfile.getInstance().getUserId();
                // The key is CHILD_USER_ARGEEMENT_JSON followed by the user id, so each account
                // keeps its own copy.
                PreferenceUtils.putString2(activity, CHILD_USER_ARGEEMENT_JSON + userId, GsonUtil.toJson2(privacyInfo));

                // 缓存儿童隐私协议版本
                if (!noCache) {
                    String childModeKey = MAIN_PAGE + privacyInfo.privacyCacheKey;
                    Logger.tag(PrivacyDialogHelper.class.getSimpleName()).printer().info(
                            "onViewClicked, cache config, childModeKey: %s, version: %s",
                            childModeKey, privacyInfo.version);
                    PreferenceUtils.putString2(activity, childModeKey, privacyInfo.version);
                }

                break;
        }
    }

    /**
     * Without a known status there is nothing to send, so it just moves to the next agreement.
     * Otherwise the request result decides the toast, and both outcomes advance.
     */
    private void openChildMode() {
        if (childModeStatus == null) {
            dismissAndShowNext();
            return;
        }

        // Set before the message is built so the request carries the enabled flag.
        childModeStatus.isChildMode = true;
        if (activity instanceof ProgressDialogHost) {
            ((ProgressDialogHost) activity).showProgressDialog();
        }
        // 打开儿童模式
        ApiHelper.setChildModeStatus(MicoManager.getInstance().getCurrentMicoID(),
                Remote.Request.buildOpenChildModeMessage(childModeStatus),
                new ApiRequest.Listener<Remote.Response.ChildModeStatus>() {
                    @Override
                    public void onSuccess(Remote.Response.ChildModeStatus status) {
                        if (activity instanceof ProgressDialogHost) {
                            ((ProgressDialogHost) activity).dismissProgressDialog();
                        }
                        ToastUtil.showToastResIdWithContext(activity, R.string.privacy_open_child_mode_success);
                        dismissAndShowNext();
                    }

                    // Failure, like success, moves on to the next dialog, so it never blocks the
                    // remaining agreements. It also clears again the isChildMode flag set before
                    // the request.
                    @Override
                    public void onFailure(ApiError error) {
                        if (activity instanceof ProgressDialogHost) {
                            ((ProgressDialogHost) activity).dismissProgressDialog();
                        }
                        ToastUtil.showToastResIdWithContext(activity, R.string.privacy_open_child_mode_failed);
                        dismissAndShowNext();
                        childModeStatus.isChildMode = false;
                    }
                });
    }

    /**
     * Each dialog gets a new helper because the bound views and privacyInfo belong to one dialog;
     * sharing infoStack keeps a single queue. An empty stack ends the sequence after the
     * dismissal.
     */
    private void dismissAndShowNext() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (!ContainerUtil.isNotEmpty(infoStack)) {
            return;
        }

        Privacy.PrivacyInfo privacyInfo = infoStack.pop();
        PrivacyDialogHelper helper = new PrivacyDialogHelper(this.activity, infoStack);
        helper.showPrivacyInfo(privacyInfo);
    }

    /**
     * The status fetch runs first, and its value is ignored by flatMap, which then requests the
     * change description. Any error in the chain is only logged, and no dialog is shown.
     */
    public void loadPrivacyConfig() {
        Observable.create(emitter -> fetchChildModeStatus(emitter))
                .flatMap(r -> ApiManager.getInstance().getService(PrivacyService.class)
                        .getChangeDescription())
                .subscribe(response -> onPrivacyConfigLoaded(response),
                        throwable -> Logger.tag(PrivacyDialogHelper.class.getSimpleName()).printer()
                                .error("getPrivacyConfig failed", throwable));
    }

    /**
     * 获取儿童模式状态
     */
    private void fetchChildModeStatus(Subscriber emitter) {
        // The listener stores the status on this helper before the description request starts, so
        // childModeStatus is ready before any dialog appears.
        ApiHelper.getChildModeStatus(MicoManager.getInstance().getCurrentMicoID(),
                new ChildModeStatusListener(this, emitter));
    }

    private void onPrivacyConfigLoaded(Response<Privacy> response) {
        enqueuePrivacyInfos(response.body(), activity);
    }

    /**
     * Title and link come from enqueueIfNeeded; the clicked view is not needed.
     */
    private void openWebLink(Privacy.PrivacyInfo info, View view) {
        PrivacyAgreementView.openWebPage(activity, info.webTitle, info.webLink);
    }

    private static final String MAIN_PAGE = "mainPage";

    /**
     * The region picks the mainland or other-region entries, and the child agreement is considered
     * everywhere. Pushes happen in the order privacy policy, user agreement, child agreement, so
     * popping shows them in reverse. For example, with all three queued, the child agreement
     * appears first and the privacy policy last.
     */
    private void enqueuePrivacyInfos(Privacy privacyInfos, Activity activity) {
        //中国大陆地区显示隐私协议
        if (ApiConstants.isAreaCodeInCN()) {
            // The return value of enqueueIfNeeded is ignored; only the stack contents matter here.
            enqueueIfNeeded(activity,
                    privacyInfos.zh_cn_privacy_policy,
                    "zh_cn_privacy_policy",
                    this.activity.getString(R.string.about_mi_title),
                    BluetoothHelpUrls.getPrivacyPolicyUrl());
            enqueueIfNeeded(activity,
                    privacyInfos.zh_cn_user_argeement,
                    "zh_cn_user_argeement",
                    this.activity.getString(R.string.user_agreement),
                    BluetoothHelpUrls.getUserAgreementPageUrl());
        } else {
            //港、澳、台、海外显示隐私政策
            enqueueIfNeeded(activity,
                    privacyInfos.zh_tw_privacy_policy,
                    "zh_tw_privacy_policy",
                    this.activity.getString(R.string.about_mi_title),
                    BluetoothHelpUrls.getPrivacyPolicyUrl());
            enqueueIfNeeded(activity,
                    privacyInfos.zh_tw_user_argeement,
                    "zh_tw_user_argeement",
                    this.activity.getString(R.string.user_agreement),
                    BluetoothHelpUrls.getUserAgreementPageUrl());
        }

        //所有地区都显示儿童隐私协议
        String childUserTitle = this.activity.getString(R.string.welcome_child_mode);
        enqueueIfNeeded(this.activity,
                privacyInfos.child_user_argeement,
                "child_user_argeement",
                childUserTitle,
                BluetoothHelpUrls.getChildPrivacyPolicyUrl());

        // 取出首个要显示的协议
        if (!ContainerUtil.isNotEmpty(infoStack)) {
            return;
        }

        // This helper shows the first agreement itself, and later ones come from
        // dismissAndShowNext.
        Privacy.PrivacyInfo info = infoStack.pop();
        showPrivacyInfo(info);
    }

    private boolean isChildUserAgreement() {
        // Only the child entry gets this title in enqueueIfNeeded, so a title match identifies it.
        return privacyInfo.webTitle.equals(activity.getString(R.string.welcome_child_mode));
    }

    private boolean noCache = false;

    /**
     * Fills in the display fields and cache key on info even when it is not queued, because a
     * queued info needs them when shown. It returns false when the version is unchanged or first
     * seen, or when the child agreement is filtered out. It returns true otherwise, including when
     * a cached child version skips the push.
     */
    private boolean enqueueIfNeeded(Activity activity, Privacy.PrivacyInfo info, String configHost,
                              String webTitle, String webLink) {
        info.webTitle = webTitle;
        info.webLink = webLink;

        boolean isChildUserAgreement = false;
        int id;
        String pleaseReadDes = "";
        // Unknown hosts fall back to the welcome layout with an empty prompt.
        switch (configHost) {
            case "zh_cn_privacy_policy":
            case "zh_tw_privacy_policy":
                id = R.layout.activity_welcome;
                pleaseReadDes = activity.getString(R.string.please_read_privacy);
                break;
            case "zh_cn_user_argeement":
            case "zh_tw_user_argeement":
                id = R.layout.activity_user_agreement;
                pleaseReadDes = activity.getString(R.string.please_read_user_agreement);
                break;
            case "child_user_argeement":
                id = R.layout.activity_child_mode_welcome;
                pleaseReadDes = activity.getString(R.string.please_read_child_mode);
                isChildUserAgreement = true;
                break;
            default:
                id = R.layout.activity_welcome;
                break;
        }
        info.dialogLayoutId = id;
        info.pleaseReadDes = pleaseReadDes;

        // For example, host "zh_cn_user_argeement" and user id "42" give "zh_cn_user_argeement42".
        String privacyCacheKey = configHost + AccountProfile.getInstance().getUserId();
        info.privacyCacheKey = privacyCacheKey;
        // A first-seen agreement is cached here and counts as unchanged.
        boolean isDif = isVersionChanged(activity, privacyCacheKey, info.version);
        if (!isDif) {
            return false;
        }

        // 条件不满足时过滤掉儿童隐私协议
        boolean childModeStatus = PrivacyAgreementViewForChildMode.shouldShowChildAgreement(this.activity);
        if (isChildUserAgreement && !childModeStatus) {
            return false;
        }

        // With noCache set, the info is reported but never pushed.
        if (noCache) {
            return true;
        }

        // 儿童隐私协议已缓存相同版本时不再入栈
        String childModeKey = MAIN_PAGE + privacyCacheKey;
        // The child button stores the version under this key but leaves privacyCacheKey unchanged,
        // so isVersionChanged keeps reporting a change. This check stops that agreement from being
        // queued again.
        if (isChildUserAgreement) {
            String cacheChildModeVersion = PreferenceUtils.getString2(activity, childModeKey, "");
            if (cacheChildModeVersion.equals(info.version)) {
                return true;
            }
        }

        infoStack.add(info);
        return true;
    }

    /**
     * An empty stored value means the user has never seen this agreement, so the current version
     * is stored and no dialog is due. For example, stored "" with server "3" stores "3" and
     * returns false; later, "3" against "4" returns true and "4" against "4" returns false.
     */
    private boolean isVersionChanged(Activity activity, String privacyCacheKey, String version) {
        String oldVersion = PreferenceUtils.getString2(activity, privacyCacheKey, "");
        Logger.tag(PrivacyDialogHelper.class.getSimpleName())
                .printer()
                .info("isDif, privacyCacheKey: %s, version: %s, oldVersion: %s",
                        privacyCacheKey, version, oldVersion);
        if (oldVersion.equals("")) {
            Logger.tag(PrivacyDialogHelper.class.getSimpleName())
                    .printer()
                    .info("isDif, cache config, do not ever show dialog, privacyCacheKey: %s, version: %s",
                            privacyCacheKey, version);
            PreferenceUtils.putString2(this.activity, privacyCacheKey, version);
            return false;
        }

        return !oldVersion.equals(version);
    }

    /**
     * Inflates the layout chosen in enqueueIfNeeded and binds this helper's views and click
     * handler to it. The dialog is then built around that view.
     */
    public void showPrivacyInfo(Privacy.PrivacyInfo privacyInfo) {
        int id = privacyInfo.dialogLayoutId;
        View view = activity.getLayoutInflater().inflate(id, null);
        ButterKnife.bind(this, view);
        // Set after binding and before any button can be clicked, since onViewClicked reads it.
        this.privacyInfo = privacyInfo;
        privacyDesc.setText(privacyInfo.description);
        this.dialog = ViewDialogFragment.create(this.activity, view);
        // Not cancelable, so only the buttons close it, and each button path advances the stack.
        this.dialog.setCancelable(false);

        // Makes the whole prompt a link in the privacy text color with a transparent highlight; a
        // click opens that agreement's web page.
        SpannableStringBuilder span = ObjectUtils.buildClickableSpan(
                privacyInfo.pleaseReadDes,
                activity.getResources().getColor(R.color.privacy_text_color),
                Color.parseColor("#00000000"),
                true, view1 -> openWebLink(privacyInfo, view1));
        pleaseReadDes.setText(span);
        // A TextView passes clicks to its spans only with LinkMovementMethod set.
        pleaseReadDes.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
