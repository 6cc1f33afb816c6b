/*
 * Connects DebugSetActivity to its layout. The constructor looks up each required view by id in
 * the source view, assigns the views the activity declares as fields, and gives clickable rows a
 * listener that forwards to the activity's onViewClicked. It keeps each clickable view so unbind
 * can detach the listeners later. The activity keeps this object as the Unbinder from
 * ButterKnife.bind and calls unbind in onDestroy; after that the bound fields are null and clicks
 * on those rows reach nothing.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.widget.SwitchItemView;

public class DebugSetActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private DebugSetActivity target;

    /**
     * Each view field below is kept only so unbind can remove the click listener set on it; rows
     * that have no click binding, such as the switches, have no entry here.
     */
    private View viewBrainLevel;

    private View viewInitMico;

    private View viewMinaEnv;

    private View viewSettingInfo;

    private View viewSpeakerLocation;

    private View viewFlutterDioProxy;

    private View viewSandboxBrowser;

    private View viewMiuixTestPage;

    private View viewFlutterDebugPage;

    private View viewSchemeTest;

    private View viewSettingTest;

    private View viewWebUrl;

    private View viewVerifyAudioEvent;

    private View viewAudioId;

    private View viewFailureCallback;

    /**
     * Runs once per bind. If an id is missing, findRequiredView throws with the quoted description
     * naming the field or method that needed it, so the layout and the activity must agree on
     * every id listed.
     */
    public DebugSetActivity_ViewBinding(final DebugSetActivity target, View source) {
        this.target = target;

        View view;
        // view is reused for each row: the row is found once, cast and assigned to its field,
        // stored for unbind, and then given a click listener.
        view = Utils.findRequiredView(source, R.id.setting_brain_level, "field 'mBrainLevel' and method 'onViewClicked'");
        // castView throws if the view is not a SettingItem, so the layout's view type must match
        // the field type.
        target.mBrainLevel = Utils.castView(view, R.id.setting_brain_level, "field 'mBrainLevel'", SettingItem.class);
        viewBrainLevel = view;
        // The debouncing listener drops any click on these rows that arrives before the main
        // thread has run the re-enable posted by the last accepted click, so a fast double tap
        // calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a field only; the activity sets its click listener itself in onCreate.
        target.settingSetFixedH5Url = Utils.findRequiredViewAsType(source, R.id.setting_set_fixed_h5_url, "field 'settingSetFixedH5Url'", SettingItem.class);
        view = Utils.findRequiredView(source, R.id.setting_init_mico, "field 'mInitMico' and method 'onViewClicked'");
        target.mInitMico = Utils.castView(view, R.id.setting_init_mico, "field 'mInitMico'", SettingItem.class);
        viewInitMico = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_mina_env, "field 'mMinaEnv' and method 'onViewClicked'");
        target.mMinaEnv = Utils.castView(view, R.id.setting_mina_env, "field 'mMinaEnv'", SettingItem.class);
        viewMinaEnv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three switches are bound without clicks; the activity attaches their checked-change
        // listeners itself.
        target.leakCanaryEnable = Utils.findRequiredViewAsType(source, R.id.set_leak_canary_enable, "field 'leakCanaryEnable'", SwitchItemView.class);
        target.debugEnable = Utils.findRequiredViewAsType(source, R.id.set_debug_enable, "field 'debugEnable'", SwitchItemView.class);
        target.forceSoftDecode = Utils.findRequiredViewAsType(source, R.id.set_force_soft_decode, "field 'forceSoftDecode'", SwitchItemView.class);
        view = Utils.findRequiredView(source, R.id.setting_setting_info, "field 'settingInfo' and method 'onViewClicked'");
        target.settingInfo = Utils.castView(view, R.id.setting_setting_info, "field 'settingInfo'", SettingItem.class);
        viewSettingInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_speaker_location, "field 'settingSpeakerLocation' and method 'onViewClicked'");
        target.settingSpeakerLocation = Utils.castView(view, R.id.setting_speaker_location, "field 'settingSpeakerLocation'", SettingItem.class);
        viewSpeakerLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_flutter_dio_proxy_test, "field 'flutterDioProxy' and method 'onViewClicked'");
        target.flutterDioProxy = Utils.castView(view, R.id.setting_flutter_dio_proxy_test, "field 'flutterDioProxy'", SettingItem.class);
        viewFlutterDioProxy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_sandbox_browser, "field 'sandboxBrowser' and method 'onViewClicked'");
        target.sandboxBrowser = Utils.castView(view, R.id.setting_sandbox_browser, "field 'sandboxBrowser'", SettingItem.class);
        viewSandboxBrowser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on, rows are bound for clicks only, because the activity declares no field for
        // them.
        view = Utils.findRequiredView(source, R.id.setting_miuix_test_page, "method 'onViewClicked'");
        viewMiuixTestPage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_flutter_debug_page, "method 'onViewClicked'");
        viewFlutterDebugPage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_schemeTest, "method 'onViewClicked'");
        viewSchemeTest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_test, "method 'onViewClicked'");
        viewSettingTest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_web_url, "method 'onViewClicked'");
        viewWebUrl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_verify_audio_event, "method 'onViewClicked'");
        viewVerifyAudioEvent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_audio_id, "method 'onViewClicked'");
        viewAudioId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_failure_callback, "method 'onViewClicked'");
        viewFailureCallback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DebugSetActivity target = this.target;
        // A second call finds target already null and throws instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as released before any field is reset.
        this.target = null;

        // Nulls all 11 fields the constructor assigned, so the activity no longer holds those
        // views.
        target.mBrainLevel = null;
        target.settingSetFixedH5Url = null;
        target.mInitMico = null;
        target.mMinaEnv = null;
        target.leakCanaryEnable = null;
        target.debugEnable = null;
        target.forceSoftDecode = null;
        target.settingInfo = null;
        target.settingSpeakerLocation = null;
        target.flutterDioProxy = null;
        target.sandboxBrowser = null;

        // Removes each of the 15 click listeners, which refer to the activity, and drops the
        // stored view.
        viewBrainLevel.setOnClickListener(null);
        viewBrainLevel = null;
        viewInitMico.setOnClickListener(null);
        viewInitMico = null;
        viewMinaEnv.setOnClickListener(null);
        viewMinaEnv = null;
        viewSettingInfo.setOnClickListener(null);
        viewSettingInfo = null;
        viewSpeakerLocation.setOnClickListener(null);
        viewSpeakerLocation = null;
        viewFlutterDioProxy.setOnClickListener(null);
        viewFlutterDioProxy = null;
        viewSandboxBrowser.setOnClickListener(null);
        viewSandboxBrowser = null;
        viewMiuixTestPage.setOnClickListener(null);
        viewMiuixTestPage = null;
        viewFlutterDebugPage.setOnClickListener(null);
        viewFlutterDebugPage = null;
        viewSchemeTest.setOnClickListener(null);
        viewSchemeTest = null;
        viewSettingTest.setOnClickListener(null);
        viewSettingTest = null;
        viewWebUrl.setOnClickListener(null);
        viewWebUrl = null;
        viewVerifyAudioEvent.setOnClickListener(null);
        viewVerifyAudioEvent = null;
        viewAudioId.setOnClickListener(null);
        viewAudioId = null;
        viewFailureCallback.setOnClickListener(null);
        viewFailureCallback = null;
    }
}
