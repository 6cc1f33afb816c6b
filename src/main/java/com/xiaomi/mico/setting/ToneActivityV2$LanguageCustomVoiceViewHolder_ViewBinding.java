/*
 * Binds a LanguageCustomVoiceViewHolder's four view fields to views in its item layout and clears
 * them again on unbind. ButterKnife.bind(holder, view) finds this class by the holder's binary
 * class name plus "_ViewBinding", so the name must match the nested holder exactly.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class ToneActivityV2$LanguageCustomVoiceViewHolder_ViewBinding implements Unbinder {
    private ToneActivityV2.LanguageCustomVoiceViewHolder target;

    public ToneActivityV2$LanguageCustomVoiceViewHolder_ViewBinding(ToneActivityV2.LanguageCustomVoiceViewHolder
                                                                            languageCustomVoiceViewHolder, View view) {
        this.target = languageCustomVoiceViewHolder;
        // Each lookup throws IllegalStateException naming the quoted field if the id is missing,
        // and the AsType variants also check that the found view is a TextView.
        languageCustomVoiceViewHolder.title = Utils.findRequiredViewAsType(view, 2131365812,
                "field 'title'", TextView.class);
        languageCustomVoiceViewHolder.tvCustomVoiceDesc = Utils.findRequiredViewAsType(view, 2131365361,
                "field 'tvCustomVoiceDesc'", TextView.class);
        languageCustomVoiceViewHolder.cvMoreWhite = Utils.findRequiredView(view, 2131362576,
                "field 'cvMoreWhite'");
        languageCustomVoiceViewHolder.ivMoreBlack = Utils.findRequiredView(view, 2131363312,
                "field 'ivMoreBlack'");
    }

    @Override
    public void unbind() {
        ToneActivityV2.LanguageCustomVoiceViewHolder languageCustomVoiceViewHolder = this.target;
        if (languageCustomVoiceViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a second unbind hit the exception above instead of
        // repeating the work.
        this.target = null;
        languageCustomVoiceViewHolder.title = null;
        languageCustomVoiceViewHolder.tvCustomVoiceDesc = null;
        languageCustomVoiceViewHolder.cvMoreWhite = null;
        languageCustomVoiceViewHolder.ivMoreBlack = null;
    }
}
