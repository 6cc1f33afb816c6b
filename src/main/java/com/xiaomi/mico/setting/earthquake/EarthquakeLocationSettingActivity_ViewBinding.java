/*
 * Binds the earthquake location screen's save button and address row to their fields and sends
 * clicks on both to onViewClicked through debouncing ButterKnife listeners. Each view is also kept
 * here so unbind can remove its listener. unbind clears the fields and listeners once, and throws
 * if it is called again.
 */
package com.xiaomi.mico.setting.earthquake;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.setting.SettingItem;

public class EarthquakeLocationSettingActivity_ViewBinding implements Unbinder {
    private EarthquakeLocationSettingActivity target;
    private View saveBtnView;
    private View micoAddressView;

    public EarthquakeLocationSettingActivity_ViewBinding(final EarthquakeLocationSettingActivity earthquakeLocationSettingActivity, View view) {
        this.target = earthquakeLocationSettingActivity;
        // Both lookups are required. A missing id or a wrong view type stops binding with an error
        // that quotes the description.
        View e = Utils.findRequiredView(view, 2131364682, "field 'saveBtn' and method 'onViewClicked'");
        earthquakeLocationSettingActivity.saveBtn = Utils.castView(e, 2131364682, "field 'saveBtn'", TextView.class);
        this.saveBtnView = e;
        e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                earthquakeLocationSettingActivity.onViewClicked(view);
            }
        });
        e = Utils.findRequiredView(view, 2131364831, "field 'micoAddress' and method 'onViewClicked'");
        earthquakeLocationSettingActivity.micoAddress = Utils.castView(e, 2131364831, "field 'micoAddress'", SettingItem.class);
        this.micoAddressView = e;
        e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                earthquakeLocationSettingActivity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        EarthquakeLocationSettingActivity earthquakeLocationSettingActivity = this.target;
        if (earthquakeLocationSettingActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail at the check above.
        this.target = null;
        earthquakeLocationSettingActivity.saveBtn = null;
        earthquakeLocationSettingActivity.micoAddress = null;
        // Removing the listeners drops the reference to the activity that each anonymous listener
        // captured.
        this.saveBtnView.setOnClickListener(null);
        this.saveBtnView = null;
        this.micoAddressView.setOnClickListener(null);
        this.micoAddressView = null;
    }
}
