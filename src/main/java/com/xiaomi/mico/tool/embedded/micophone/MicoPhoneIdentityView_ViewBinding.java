/*
 * Binds the five views of the phone identity form into their fields and clears them again. The
 * constructor looks up each id in the source view as a required view of the expected type, so a
 * missing or mistyped view fails at bind time. unbind releases the target first and then nulls
 * every field, and a second call throws because the target is already gone.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class MicoPhoneIdentityView_ViewBinding implements Unbinder {
    private MicoPhoneIdentityView target;

    public MicoPhoneIdentityView_ViewBinding(MicoPhoneIdentityView target, View source) {
        this.target = target;
        target.desTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'desTv'", TextView.class);
        target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phoneNum_et, "field 'phoneNumEt'", EditText.class);
        target.validateEt = Utils.findRequiredViewAsType(source, R.id.validate_et, "field 'validateEt'", EditText.class);
        target.validateCodeTv = Utils.findRequiredViewAsType(source, R.id.validate_code_tv, "field 'validateCodeTv'", TextView.class);
        target.validateCodeErrorTv = Utils.findRequiredViewAsType(source, R.id.validate_code_error_tv, "field 'validateCodeErrorTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MicoPhoneIdentityView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.desTv = null;
        target.phoneNumEt = null;
        target.validateEt = null;
        target.validateCodeTv = null;
        target.validateCodeErrorTv = null;
    }
}
