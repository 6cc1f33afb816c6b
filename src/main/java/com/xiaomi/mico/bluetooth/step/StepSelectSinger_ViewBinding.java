/*
 * Binding for StepSelectSinger that looks up the required view with id list and checks that it is
 * a GridView.
 */
package com.xiaomi.mico.bluetooth.step;

import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class StepSelectSinger_ViewBinding implements Unbinder {
    public StepSelectSinger_ViewBinding(StepSelectSinger target, View source) {
        Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", GridView.class);
        // StepSelectSinger declares no field to receive the view
        throw new NullPointerException();
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
