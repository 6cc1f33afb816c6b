/*
 * Fills a ToneViewHolder's item view and its ToneRadioItemLinearView container from the row
 * layout, and unbind nulls both and the target so a second call throws. ButterKnife.bind reaches
 * this class through the holder's binary name plus "_ViewBinding".
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.ToneRadioItemLinearView;

public class ToneActivityV2$ToneViewHolder_ViewBinding implements Unbinder {
    private ToneActivityV2.ToneViewHolder target;

    public ToneActivityV2$ToneViewHolder_ViewBinding(ToneActivityV2.ToneViewHolder toneViewHolder, View view) {
        this.target = toneViewHolder;
        toneViewHolder.item = Utils.findRequiredView(view, 2131365272, "field 'item'");
        // Only container is type-checked; item is kept as a plain View.
        toneViewHolder.container = Utils.findRequiredViewAsType(view, 2131365271,
                "field 'container'", ToneRadioItemLinearView.class);
    }

    @Override
    public void unbind() {
        ToneActivityV2.ToneViewHolder toneViewHolder = this.target;
        if (toneViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        toneViewHolder.item = null;
        toneViewHolder.container = null;
    }
}
