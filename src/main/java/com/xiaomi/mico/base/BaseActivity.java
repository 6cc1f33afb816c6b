/*
 * Base activity that gives its subclasses edge-to-edge layout, status and navigation bar handling,
 * one shared progress dialog and cancellation of API requests. attachBaseContext fixes font scale
 * and night mode first. onCreate then enables edge-to-edge and may create a StatusBarHelper, and
 * setContentView attaches the insets listener that pads the root view. Subclasses steer all of
 * this through overridable hooks such as isImmersive, needFitsStatusBar and needFitsNavigationBar.
 * A channel source is resolved from the launching intent and added as an extra to each activity
 * started here, so it travels down a chain of pages. Requests registered through bindToLifecycle
 * are cancelled in onDestroy.
 */
package com.xiaomi.mico.base;

import logging.Logger3;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import app.diagnostics.LogChannels;
import app.stats2.StatsReporter;

import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.common.schema.SchemaActivity;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.module.push.huawei.HuaweiMessageActivity;
import com.xiaomi.mico.module.push.oppo.OppoMessageActivity;
import com.xiaomi.mico.module.push.vivo.VivoMessageActivity;
import com.xiaomi.mico.utils.NavigationBarUtils;
import com.xiaomi.mico.utils.StatusBarUtils2;
import com.xiaomi.mico.widget.DialogUtilsKt;

import statusbar.StatusBarHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

import miuix.appcompat.app.ProgressDialog;

import rx.subjects.BehaviorSubject;

public class BaseActivity extends FragmentActivity implements StatusBarUtil.StatusBarHost, ProgressDialogHost, ApiRequest.ICleanQueue {
    /**
     * Read from the launching intent's extras in onCreate; stays null when the extra is absent.
     */
    protected String pageStartFlag;
    protected String pageStartFlagTrackKey;
    private StatusBarHelper statusBarHelper;
    /**
     * Receives DESTROY in onDestroy and is set to null right after, so it must not be used past
     * that point.
     */
    private BehaviorSubject lifecycleSubject = BehaviorSubject.create();
    /**
     * Holds weak references to the requests passed to bindToLifecycle and is created on the first
     * bind. An entry whose request has already been collected is skipped when cancelling.
     */
    private ArrayList<WeakReference<ApiRequest>> requestRefs;

    /**
     * Events for lifecycleSubject; of these, this class only ever emits DESTROY.
     */
    public enum ActivityEvent {
        CREATE, START, RESUME, PAUSE, STOP, DESTROY
    }

    /**
     * Resolves the traffic source by first match: the data URI's channel_source query parameter,
     * then the channel_source string extra, then the activity's referrer field, else unknown. For
     * example, a launch whose URI ends ?channel_source=push returns push. A page started from here
     * then gets push as an extra and returns it at the second step.
     */
    private String getChannelSource() {
        String channelSource = "unknown";

        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null) {
            channelSource = data.getQueryParameter("channel_source");
            if (!TextUtils.isEmpty(channelSource)) {
                return channelSource;
            }
        }

        channelSource = intent.getStringExtra("channel_source");
        if (!TextUtils.isEmpty(channelSource)) {
            return channelSource;
        }

        // 通过反射读取 Activity#mReferrer 作为来源
        try {
            Field referrer = Activity.class.getDeclaredField("mReferrer");
            referrer.setAccessible(true);
            channelSource = (String) referrer.get(this);
        } catch (Exception e) {
            Logger3.tag(getClass().getSimpleName()).error("getChanelSource error", e);
            channelSource = "unknown";
        }
        if (!TextUtils.isEmpty(channelSource)) {
            return channelSource;
        }

        return "unknown";
    }

    /**
     * Insets listener on the root view. It pads the top by the status bar inset only when
     * needFitsStatusBar is true, and the bottom by the navigation bar inset only when
     * needFitsNavigationBar is true; the sides get no padding. With the defaults (false, true), an
     * 80 px status bar and a 48 px navigation bar give padding 0, 0, 0, 48. Returning CONSUMED
     * keeps the insets from reaching child views.
     */
    private WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Boolean needFitsStatusBar = needFitsStatusBar();
        Boolean needFitsNavigationBar = needFitsNavigationBar();
        Insets statusBar = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets navBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        v.setPadding(0, needFitsStatusBar ? statusBar.top : 0, 0, needFitsNavigationBar ? navBar.bottom: 0);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Hook; returning false skips the edge-to-edge setup in onCreate and the insets listener in
     * setContentView.
     */
    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Hook passed to applyStatusBarIcons in onCreate and used again on every onResume.
     */
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    public int getStatusBarColorRes() {
        return R.color.status_bar_color;
    }

    /**
     * Hook; false skips only the icon setup in onCreate, not the delayed reapply in onResume.
     */
    public boolean shouldApplyImmersive() {
        return true;
    }

    protected void applyStatusBarIcons(boolean isDark) {
        StatusBarUtils2.setLightStatusBar(this, isDark);
    }

    protected void applyStatusBarColor() {
        setStatusBarColor(getStatusBarColorRes());
    }

    /**
     * Does nothing unless onCreate created the StatusBarHelper. That happens only when the status
     * bar fix is supported, isImmersive is true and needFitsStatusBar returns true.
     */
    protected void setStatusBarColor(@ColorRes int color) {
        if (statusBarHelper != null) {
            statusBarHelper.setColor(color);
        }
    }

    @CallSuper
    @Override
    protected void attachBaseContext(Context base) {
        // A null base is passed to super unchanged.
        if (base != null) {
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            // Pins font scale to 1.0, so the system font size setting does not scale this
            // activity's text.
            configuration.fontScale = 1.0f;
            // Masks out the night bits of uiMode, giving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
            // the undefined value.
            int currentUiMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            LogChannels.activityLogger.info("DYT attachBaseContext, currentUiMode:%s, uiMode:%s, AppCompatDelegate#defaultNightMode:%s",
                    currentUiMode, configuration.uiMode, AppCompatDelegate.getDefaultNightMode());

            // 让配置中的深色模式与应用的默认夜间模式保持一致
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO &&
                    currentUiMode == Configuration.UI_MODE_NIGHT_YES) {
                // Clears only the night bits and sets NIGHT_NO, keeping the type bits unchanged. A
                // default mode that follows the system matches neither branch and leaves uiMode as
                // it is.
                configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) |
                        Configuration.UI_MODE_NIGHT_NO;
            } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES &&
                    currentUiMode == Configuration.UI_MODE_NIGHT_NO) {
                configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) |
                        Configuration.UI_MODE_NIGHT_YES;
            }
            // The activity's resources come from this derived context, so both overrides apply to
            // everything it inflates.
            base = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(base);
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the saved fragment state before super.onCreate can restore it, so after recreation
        // no fragments come back from the bundle and subclasses must add them again.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.pageStartFlag = intent.getStringExtra("page_start_flag");
        this.pageStartFlagTrackKey = intent.getStringExtra("page_start_flag_track_key");
        if (StatusBarUtil.supportsStatusBarFix() && isImmersive()) {
            // 在此设置沉浸模式
            EdgeToEdge.enable(this);
            //  状态栏颜色定制
            if (shouldApplyImmersive()) {
                applyStatusBarIcons(isDarkStatusBarIcons());
            }
            //  状态栏可见布局
            if (needFitsStatusBar()) {
                // The helper must exist before applyStatusBarColor runs, because setStatusBarColor
                // does nothing without it.
                statusBarHelper = new StatusBarHelper(this);
                statusBarHelper.setEnabled(true);
                applyStatusBarColor();
            }
        }

        // 关闭系统导航栏的对比度遮罩
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && NavigationBarUtils.hasNavigationBar(this)) {
            // setNavigationBarContrastEnforced exists only from Android 10 (Q), hence the version
            // check.
            getWindow().setNavigationBarContrastEnforced(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // DESTROY is emitted before the subject is dropped, so current subscribers still see the
        // event.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        lifecycleSubject = null;
        // Cancels each bound request that is still reachable, then clears and drops the list; a
        // later bind would start a new one.
        if (requestRefs != null) {
            for (WeakReference<ApiRequest> ref : requestRefs) {
                ApiRequest request = ref.get();
                if (request != null) {
                    request.cancel();
                }
            }
            requestRefs.clear();
            requestRefs = null;
        }
    }

    @CallSuper
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogChannels.activityLogger.info("onNewIntent: %s", this);
    }

    @CallSuper
    @Override
    protected void onRestart() {
        super.onRestart();
        LogChannels.activityLogger.info("onRestart: %s", this);
    }

    @CallSuper
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogChannels.activityLogger.info("onRestoreInstanceState: %s", this);
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the status bar icon style on every resume through a delayed call, using
        // isDarkStatusBarIcons.
        StatusBarUtils2.setLightStatusBarDelayed(this, isDarkStatusBarIcons());
    }

    @Override
    public void reportAppStart() {
        // Schema and push-message entry activities are excluded, so only other activities can
        // record an app start with the resolved channel source.
        if (!(this instanceof SchemaActivity) &&
                !(this instanceof VivoMessageActivity) &&
                !(this instanceof HuaweiMessageActivity) &&
                !(this instanceof OppoMessageActivity)) {
            if (!StatsReporter.isStatsEnabled()) {
                StatsReporter.trackAppStart(getChannelSource());
            }
        }
    }

    @Override
    public boolean needFitsStatusBar() {
        return false;
    }

    /**
     * Default true: the root view is padded by the navigation bar height.
     */
    public boolean needFitsNavigationBar() {
        return true;
    }

    /**
     * Colour painted on the window root view in setContentView; it shows in the padded areas.
     */
    public int getNavigationBarColor() {
        return Color.WHITE;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflates without a parent and routes through setContentView(View). That way layout ids
        // also get the root background and insets listener, and any subclass override of the View
        // overload runs.
        this.setContentView(LayoutInflater.from(this).inflate(layoutResId, null));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Push-message activities start the next page without adding anything. All others put
        // their resolved source on the outgoing intent, replacing any channel_source extra the
        // caller set.
        boolean messageFromPush = this instanceof VivoMessageActivity ||
                this instanceof HuaweiMessageActivity ||
                this instanceof OppoMessageActivity;

        if (!messageFromPush) {
            intent.putExtra("channel_source", this.getChannelSource());
            super.startActivityForResult(intent, requestCode, options);
        } else {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (StatusBarUtil.supportsStatusBarFix() && isImmersive()) {
            // The background and insets listener go on the decor view's root, so the padding from
            // applyWindowInsets surrounds all window content.
            View rootView = getWindow().getDecorView().getRootView();
            if (rootView != null) {
                rootView.setBackgroundColor(getNavigationBarColor());
                ViewCompat.setOnApplyWindowInsetsListener(rootView, this::applyWindowInsets);
            }
        }
    }

    /**
     * While false, onBackPressed ignores the Back key entirely.
     */
    private boolean backEnabled = true;

    /** Whether the Back key leaves the page (on by default). */
    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    @Override
    public void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    /**
     * A single dialog, reused across show calls until dismissProgressDialog clears it.
     */
    ProgressDialog progressDialog;

    @Override
    public void showProgressDialog() {
        // The cast selects the CharSequence overload; a null message shows the default loading
        // text.
        showProgressDialog((CharSequence) null);
    }

    @Override
    public void showProgressDialog(CharSequence message) {
        showProgressDialog(message, false, null);
    }

    @Override
    public void showProgressDialog(CharSequence message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        // The dialog is built only when none exists, so the message and cancelable flag of the
        // first call stay until dismissal; later calls only replace the cancel listener. A null or
        // empty message uses the spin_loading_dialog_no_title string.
        if (progressDialog == null) {
            progressDialog = DialogUtilsKt.showSpinnerDialog(this, TextUtils.isEmpty(message) ? getString(R.string.spin_loading_dialog_no_title) : message.toString(), cancelable);
        }

        progressDialog.setOnCancelListener(onCancelListener);
        // When the activity is destroyed or finishing, show is skipped, but the dialog object is
        // still kept.
        if (!isDestroyed() && !isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Dismissal and reset happen only while the activity is alive; otherwise the reference
        // stays. After a reset, the next show builds a fresh dialog with the new message.
        if (progressDialog != null && !isDestroyed() && !isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Stores only a weak reference, so binding does not keep a request in memory. Binding the same
     * request twice adds two entries.
     */
    @Override
    public void bindToLifecycle(ApiRequest r) {
        if (requestRefs == null) {
            requestRefs = new ArrayList<>();
        }
        requestRefs.add(new WeakReference<>(r));
    }
}
