/*
 * Connects AmbientLightActivity's annotated fields to views inside a given root view and sends
 * clicks on the event-name text and the save button to the activity's onClick through debouncing
 * listeners. unbind reverses this: it nulls every field and detaches both click listeners, and
 * works only once per binding.
 */
package com.xiaomi.mico.lockscreen.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.TitleBar;

public class AmbientLightActivity_ViewBinding implements Unbinder {
    private AmbientLightActivity target;
    private View eventNameView;
    private View saveButtonView;

    public AmbientLightActivity_ViewBinding(AmbientLightActivity target, View sourceView) {
        this.target = target;
        // Each lookup throws if the id is missing from sourceView or has the wrong type, so the
        // layout must contain every one of these views.
        target.titleBar = Utils.findRequiredViewAsType(sourceView, 2131365242, "field 'titleBar'", TitleBar.class);
        target.micoBgLayout = Utils.findRequiredViewAsType(sourceView, 2131363733, "field 'micoBgLayout'", RelativeLayout.class);
        target.colorWhiteRb = Utils.findRequiredViewAsType(sourceView, 2131365181, "field 'colorWhiteRb'", RadioButton.class);
        target.colorBlackRb = Utils.findRequiredViewAsType(sourceView, 2131365179, "field 'colorBlackRb'", RadioButton.class);
        target.colorOrangeRb = Utils.findRequiredViewAsType(sourceView, 2131363543, "field 'colorOrangeRb'", RadioButton.class);
        target.colorGreenRb = Utils.findRequiredViewAsType(sourceView, 2131363542, "field 'colorGreenRb'", RadioButton.class);
        target.colorPurpleRb = Utils.findRequiredViewAsType(sourceView, 2131363544, "field 'colorPurpleRb'", RadioButton.class);
        // The event-name view is both a field and a click target, so it is found once, cast to
        // TextView and kept in eventNameView, where unbind can remove its listener.
        View view = Utils.findRequiredView(sourceView, 2131362911, "field 'eventNameTv' and method 'onClick'");
        target.eventNameTv = Utils.castView(view, 2131362911, "field 'eventNameTv'", TextView.class);
        eventNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lightColorRg = Utils.findRequiredViewAsType(sourceView, 2131363545, "field 'lightColorRg'", RadioGroup.class);
        target.textColorRg = Utils.findRequiredViewAsType(sourceView, 2131365180, "field 'textColorRg'", RadioGroup.class);
        target.micoNameTv = Utils.findRequiredViewAsType(sourceView, 2131363769, "field 'micoNameTv'", TextView.class);
        // The save button has no field in the activity; it is held only in saveButtonView, for
        // unbind.
        View saveButton = Utils.findRequiredView(sourceView, 2131364684, "method 'onClick'");
        saveButtonView = saveButton;
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AmbientLightActivity target = this.target;
        if (target != null) {
            // Clearing target first means a second call falls through to the exception below
            // instead of touching the already-nulled views.
            this.target = null;
            target.titleBar = null;
            target.micoBgLayout = null;
            target.colorWhiteRb = null;
            target.colorBlackRb = null;
            target.colorOrangeRb = null;
            target.colorGreenRb = null;
            target.colorPurpleRb = null;
            target.eventNameTv = null;
            target.lightColorRg = null;
            target.textColorRg = null;
            target.micoNameTv = null;
            eventNameView.setOnClickListener(null);
            eventNameView = null;
            saveButtonView.setOnClickListener(null);
            saveButtonView = null;
           return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

}
