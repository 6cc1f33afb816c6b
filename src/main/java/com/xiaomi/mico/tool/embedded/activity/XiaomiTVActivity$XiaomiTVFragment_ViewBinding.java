/*
 * Wires the views of XiaomiTVFragment's inflated layout into its fields with Butter Knife helpers.
 * The constructor looks up the switcher, connectSwitcher and devices views by id and assigns them
 * to the fragment. It also routes taps on devices to the fragment's onViewClicked. unbind reverses
 * all of this and may run only once per binding.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;

public class XiaomiTVActivity$XiaomiTVFragment_ViewBinding implements Unbinder {

    private XiaomiTVActivity.XiaomiTVFragment target;

    /**
     * Kept so that unbind can detach the click listener after the fragment's own devices field has
     * been cleared.
     */
    private View devicesView;

    public XiaomiTVActivity$XiaomiTVFragment_ViewBinding(final XiaomiTVActivity.XiaomiTVFragment fragment, View source) {
        target = fragment;
        fragment.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", TitleDescAndSwitcher.class);
        fragment.connectSwitcher = Utils.findRequiredViewAsType(source, R.id.connect_switcher, "field 'connectSwitcher'", TitleDescAndSwitcher.class);
        View view = Utils.findRequiredView(source, R.id.devices, "field 'devices' and method 'onViewClicked'");
        fragment.devices = Utils.castView(view, R.id.devices, "field 'devices'", TitleDesAndMore.class);
        devicesView = view;
        // Butter Knife's debouncing listener drops repeated taps that arrive in quick succession,
        // so a double tap opens the device picker only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        XiaomiTVActivity.XiaomiTVFragment fragment = target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // passing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            fragment.switcher = null;
            fragment.connectSwitcher = null;
            fragment.devices = null;
            devicesView.setOnClickListener(null);
            devicesView = null;
        }
    }
}
