/*
 * Wires StepSetWiFi's annotated fields and click handlers to views found under a given root. The
 * constructor looks up each required view by id, throwing if a view is absent or has the wrong
 * type. It assigns each view into the target's package-private fields and attaches debounced
 * listeners for the submit button and the dropdown arrow. unbind undoes this once: it nulls the
 * fields, detaches both listeners and throws on a repeat call.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepSetWiFi_ViewBinding implements Unbinder {
    private StepSetWiFi target;

    /**
     * These views are kept only so unbind can detach their listeners.
     */
    private View dropdownView;
    private View stepSetWifiBtnView;

    @UiThread
    public StepSetWiFi_ViewBinding(final StepSetWiFi target, View source) {
        this.target = target;

        View view;
        target.ssid = Utils.findRequiredViewAsType(source, R.id.ssid, "field 'ssid'", AutoCompleteTextView.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.passwordToggle = Utils.findRequiredViewAsType(source, R.id.password_toggle, "field 'passwordToggle'", ToggleButton.class);
        target.rememberPwd = Utils.findRequiredViewAsType(source, R.id.remember_pwd, "field 'rememberPwd'", CheckBox.class);
        target.ssidContainer = Utils.findRequiredViewAsType(source, R.id.ssid_container, "field 'ssidContainer'", LinearLayout.class);
        target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", EditText.class);
        target.identityContainer = Utils.findRequiredViewAsType(source, R.id.identity_container, "field 'identityContainer'", LinearLayout.class);
        // The submit button is both a field and a click target, so it is fetched once as a plain
        // View and cast separately.
        view = Utils.findRequiredView(source, R.id.step_set_wifi_btn, "field 'stepSetWifiBtn' and method 'onClick'");
        target.stepSetWifiBtn = Utils.castView(view, R.id.step_set_wifi_btn, "field 'stepSetWifiBtn'", Button.class);
        stepSetWifiBtnView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
        target.hintSpecialChar = Utils.findRequiredViewAsType(source, R.id.hint_special_characters, "field 'hintSpecialChar'", TextView.class);
        // The dropdown arrow has no field, so only the view reference is kept.
        view = Utils.findRequiredView(source, R.id.dropdown, "method 'onViewClicked'");
        dropdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    /**
     * Clearing target first makes any second call fail with IllegalStateException instead of
     * touching a released step.
     */
    @Override
    @CallSuper
    public void unbind() {
        StepSetWiFi target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ssid = null;
        target.password = null;
        target.passwordToggle = null;
        target.rememberPwd = null;
        target.ssidContainer = null;
        target.identity = null;
        target.identityContainer = null;
        target.stepSetWifiBtn = null;
        target.hint = null;
        target.hintSpecialChar = null;

        stepSetWifiBtnView.setOnClickListener(null);
        stepSetWifiBtnView = null;
        dropdownView.setOnClickListener(null);
        dropdownView = null;
    }
}
