/*
 * Runs the setup step that links a music account to the device. The qq_music_btn path checks that
 * the QQ Music app is installed, then starts authorization through the shared QQMusicAuthManager;
 * qq_btn and weixin_btn check their own apps and start it with other service types. The auth
 * manager reports back through the listener methods here. Success marks the binding in
 * MusicBindManager, and both success and failure release the auth manager and leave the step.
 * mAuthAttempt is shared state that lets a delayed timeout tell whether the attempt that scheduled
 * it is still the current one.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.HighlightTextUtil;
import com.xiaomi.mico.common.widget.QQMusicAuthManager;
import com.xiaomi.mico.common.widget.MusicBindManager;
import com.xiaomi.mico.utils.ThreadUtils;

import java.util.concurrent.TimeUnit;

public class StepBindQQMusicAccountNew extends BaseConfigStep implements QQMusicAuthManager.QQMusicAuthListener {
    private static final Logger LOG = XLog.tag(StepBindQQMusicAccountNew.class.getSimpleName()).build();

    public static final String TAG = StepBindQQMusicAccountNew.class.getSimpleName();

    /**
     * Attempt counter: each start, success, failure or skip increments it, so a timeout scheduled
     * by an earlier onAuthStart sees a different value and does nothing.
     */
    private int mAuthAttempt;

    public StepBindQQMusicAccountNew(StepListener context, ViewGroup container) {
        super(context, container);

        inflateView(R.id.step_guide_bind_qqmusic, R.layout.step_guide_bind_qqmusic);
        ButterKnife.bind(this, getView());

        // Attached once in the constructor, so the shared MusicBindManager already has this
        // activity before startQQMusicAuth or onAuthSuccess use it.
        MusicBindManager.getInstance().attach(getActivity());
    }

    @Override
    public String getStepName() {
        return TAG;
    }

    /**
     * Order matters: the shared manager is given this activity and listener, then the service
     * type, and only then started. serviceType is 0 for qq_music_btn, 2 for qq_btn and 1 for
     * weixin_btn.
     */
    private void startAuthorization(int serviceType) {
        QQMusicAuthManager.getInstance().init(this.getActivity(), this);
        QQMusicAuthManager.getInstance().setServiceType(serviceType);
        QQMusicAuthManager.getInstance().startAuth();
    }

    /**
     * Only this path shows loading and arms the 15-second timeout itself before starting. When the
     * app is missing, MusicBindManager handles it and no authorization starts.
     */
    private void startQQMusicAuth() {
        if (!HighlightTextUtil.isAppInstalled(this.getActivity(), "com.tencent.qqmusic")) {
            MusicBindManager.getInstance().handleQQMusicNotInstalled();
            return;
        }
        this.onAuthStart();
        this.startAuthorization(0);
    }

    /**
     * Only hides the loading indicator; the step stays open so another button can still be used.
     */
    private void onAuthTimeout() {
        this.hideLoading();
    }

    // QQMusicAuthListener 接口回调
    @Override
    public void onAuthSuccess() {
        LOG.d("onQQMusicAuthSuccess");
        MusicBindManager.getInstance().notifyBound();
        MusicBindManager.getInstance().reset();
        QQMusicAuthManager.getInstance().release();
        // Bumping the counter stops any pending timeout from acting after the step has exited.
        mAuthAttempt++;
        this.hideLoading();
        onExit();
    }

    @Override
    public void onAuthFailed(int code) {
        // Codes 1, 10008, 10009 and 10010 get specific messages, with 10008 and 10010 sharing one
        // text. Any other code gets the generic bind-failure string. In every case the manager is
        // then released and the step exits.
        if (code == 1) {
            ToastUtil.showToastResIdWithContext(getActivity(), R.string.qq_music_account_bind_fail_error);
        } else if (code == 10008) {
            ToastUtil.showTextToast(getActivity(), "请勿重复绑定，请刷新重试", Toast.LENGTH_LONG);
        } else if (code == 10009) {
            ToastUtil.showTextToast(getActivity(), "该QQ音乐账号已绑定，请重试其他账号", Toast.LENGTH_LONG);
        } else if (code == 10010) {
            ToastUtil.showTextToast(getActivity(), "请勿重复绑定，请刷新重试", Toast.LENGTH_LONG);
        } else {
            ToastUtil.showToastResIdWithContext(getActivity(), R.string.qq_music_account_bind_fail);
        }
        QQMusicAuthManager.getInstance().release();
        mAuthAttempt++;
        this.onExit();
    }

    @Override
    public void onAuthStart() {
        LOG.d("onQQMusicAuthStart");
        showLoading();
        // Hide the loading indicator if authorization does not finish in time
        final int attempt = ++mAuthAttempt;
        ThreadUtils.postDelayed(() -> {
            if (attempt == mAuthAttempt) {
                onAuthTimeout();
            }
        }, TimeUnit.SECONDS.toMillis(15));
    }

    @Override
    public void onStepResume() {
        super.onStepResume();
        // Passes each resume of this step to the shared auth manager after the base class has
        // handled it.
        QQMusicAuthManager.getInstance().onResume();
    }

    @OnClick({R.id.qq_btn, R.id.weixin_btn, R.id.skip_btn, R.id.qq_music_btn})
    @Optional
    public void onViewClicked(View v) {
        // Handles the four buttons wired by the view binding. Any of them may be absent from the
        // layout, which is why the handler is marked @Optional.
        switch (v.getId()) {
            case R.id.qq_music_btn:
                startQQMusicAuth();
                break;
            case R.id.qq_btn:
                if (!HighlightTextUtil.isAppInstalled(getActivity(), "com.tencent.mobileqq")) {
                    ToastUtil.showToastResIdWithContext(getActivity(), R.string.error_qq_not_installed);
                    return;
                }
                startAuthorization(2);
                break;
            case R.id.weixin_btn:
                if (!MicoApplication.obtainWxApiInstance().isWXAppInstalled()) {
                    ToastUtil.showToastResIdWithContext(getActivity(), R.string.error_weixin_not_installed);
                    return;
                }
                startAuthorization(1);
                break;
            case R.id.skip_btn:
                // Skip also bumps the counter, so a timeout from an earlier auth start will not
                // hide loading after the step exits.
                mAuthAttempt++;
                onExit();
                break;
            default:
                break;
        }
    }
}
