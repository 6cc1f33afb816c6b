/*
 * Connects SectionItem2's image and title fields to the R.id.image and R.id.title views. Both
 * views must exist, because each lookup is required. unbind nulls both fields and fails if called
 * twice.
 */
package com.xiaomi.mico.music.section;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.RatioImageView;

public class SectionItem2_ViewBinding implements Unbinder {
    private SectionItem2 target;

    public SectionItem2_ViewBinding(SectionItem2 target, View source) {
        this.target = target;

        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", RatioImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SectionItem2 target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls both view fields once the holder reference has been dropped.
        target.mImage = null;
        target.mTitle = null;
    }
}
