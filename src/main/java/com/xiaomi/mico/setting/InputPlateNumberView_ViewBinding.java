/*
 * Binds the views of an InputPlateNumberView from a source view into its fields, routes two of
 * them to its click handler, and undoes both in unbind. The constructor looks up four required
 * views by id and casts each to its field's type. The toggle button and the clear image each get a
 * DebouncingOnClickListener that calls target.onViewClicked, so that one handler serves both and
 * must tell them apart by the view it receives. Their views are also kept in this class's fields
 * so that unbind can detach those listeners.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InputPlateNumberView_ViewBinding implements Unbinder {
    private InputPlateNumberView target;

    private View toggleButtonView;

    private View inputViewClearView;

    public InputPlateNumberView_ViewBinding(final InputPlateNumberView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.toggle_button, "field 'toggleButton' and method 'onViewClicked'");
        target.toggleButton = Utils.castView(view, R.id.toggle_button, "field 'toggleButton'", ToggleButton.class);
        toggleButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.inputViewEditor = Utils.findRequiredViewAsType(source, R.id.input_view_editor, "field 'inputViewEditor'", EditText.class);
        view = Utils.findRequiredView(source, R.id.input_view_clear, "field 'inputViewClear' and method 'onViewClicked'");
        target.inputViewClear = Utils.castView(view, R.id.input_view_clear, "field 'inputViewClear'", ImageView.class);
        inputViewClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.gridview = Utils.findRequiredViewAsType(source, R.id.keyboard_gridview, "field 'gridview'", GridView.class);
    }

    @Override
    public void unbind() {
        InputPlateNumberView target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // everything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toggleButton = null;
        target.inputViewEditor = null;
        target.inputViewClear = null;
        target.gridview = null;

        // Listeners are removed through the views this class kept, because the target's own fields
        // were just set to null.
        toggleButtonView.setOnClickListener(null);
        toggleButtonView = null;
        inputViewClearView.setOnClickListener(null);
        inputViewClearView = null;
    }
}
