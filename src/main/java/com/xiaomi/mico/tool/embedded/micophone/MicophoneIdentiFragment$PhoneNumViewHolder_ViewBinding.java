/*
 * Connects a PhoneNumViewHolder to its item layout. The constructor finds the required
 * phone-number TextView in the given view and stores it on the holder, and unbind clears that
 * field again.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class MicophoneIdentiFragment$PhoneNumViewHolder_ViewBinding implements Unbinder {
    private MicophoneIdentiFragment.PhoneNumViewHolder target;

    public MicophoneIdentiFragment$PhoneNumViewHolder_ViewBinding(MicophoneIdentiFragment.PhoneNumViewHolder phoneNumViewHolder, View view) {
        this.target = phoneNumViewHolder;
        phoneNumViewHolder.phoneNum = Utils.findRequiredViewAsType(view, R.id.phone_number, "field 'phoneNum'", TextView.class);
    }

    @Override
    public void unbind() {
        MicophoneIdentiFragment.PhoneNumViewHolder phoneNumViewHolder = this.target;
        if (phoneNumViewHolder != null) {
            // target is cleared first, so a second call falls through to the IllegalStateException
            // below.
            this.target = null;
            phoneNumViewHolder.phoneNum = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
