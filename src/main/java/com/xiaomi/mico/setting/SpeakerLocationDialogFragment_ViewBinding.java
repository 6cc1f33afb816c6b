/*
 * Binds SpeakerLocationDialogFragment's two coordinate fields and sends taps on its Save and Send
 * buttons to the fragment's onClick, which tells them apart by view id. The buttons are not fields
 * of the fragment; they are held here only so unbind can remove their listeners. The single
 * constructor takes the view to search, such as the sheet content the fragment binds in
 * onCreateDialog. A second unbind throws.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class SpeakerLocationDialogFragment_ViewBinding implements Unbinder {
    private SpeakerLocationDialogFragment target;

    private View viewBtnSave;
    private View viewBtnSend;

    @UiThread
    public SpeakerLocationDialogFragment_ViewBinding(final SpeakerLocationDialogFragment target, View source) {
        this.target = target;

        View view;
        target.editTextLongitude = Utils.findRequiredViewAsType(source, R.id.editTextLongitude, "field 'editTextLongitude'", EditText.class);
        target.editTextLatitude = Utils.findRequiredViewAsType(source, R.id.editTextLatitude, "field 'editTextLatitude'", EditText.class);
        // The button has no field on the fragment, so the lookup only checks that it exists before
        // the listener is attached.
        view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
        viewBtnSave = view;
        // The listener captures target until unbind clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSend, "method 'onClick'");
        viewBtnSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SpeakerLocationDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.editTextLongitude = null;
        target.editTextLatitude = null;

        // Removing the listeners releases the fragment captured in them.
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewBtnSend.setOnClickListener(null);
        viewBtnSend = null;
    }
}
