/*
 * Fills the activity's five view fields from layout ids when constructed and sets them back to
 * null on unbind.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class ContactAddEditActivity_ViewBinding implements Unbinder {
    private ContactAddEditActivity target;

    @UiThread
    public ContactAddEditActivity_ViewBinding(ContactAddEditActivity target) {
        // Uses the window's decor view as the root, so the lookup covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactAddEditActivity_ViewBinding(ContactAddEditActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type, naming the
        // field in the message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tool_title_bar, "field 'mTitleBar'", TitleBar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
        target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", EditText.class);
        target.doneBtn = Utils.findRequiredViewAsType(source, R.id.done_btn, "field 'doneBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactAddEditActivity target = this.target;
        // The target is cleared before the fields, so a second unbind reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.titleTv = null;
        target.nameEt = null;
        target.phoneNumEt = null;
        target.doneBtn = null;
    }
}
