/*
 * Fills the LanguageViewHolder's single text view for ButterKnife, which finds this class by the
 * holder's binary name plus "_ViewBinding"; the constructor sets tv_mandarin and unbind nulls it
 * and the target.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class ToneActivityV2$LanguageViewHolder_ViewBinding implements Unbinder {
    private ToneActivityV2.LanguageViewHolder target;

    public ToneActivityV2$LanguageViewHolder_ViewBinding(ToneActivityV2.LanguageViewHolder languageViewHolder,
                                                         View view) {
        this.target = languageViewHolder;
        // Throws IllegalStateException mentioning field 'tv_mandarin' if the layout lacks the id
        // or the view is not a TextView.
        languageViewHolder.tv_mandarin = Utils.findRequiredViewAsType(view, 2131365560,
                "field 'tv_mandarin'", TextView.class);
    }

    @Override
    public void unbind() {
        ToneActivityV2.LanguageViewHolder languageViewHolder = this.target;
        if (languageViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        languageViewHolder.tv_mandarin = null;
    }
}
