/*
 * Connects BannerViewHolder's banner field to the R.id.banner view, which must exist in the bound
 * layout. unbind clears the field again.
 */
package com.xiaomi.mico.music.section;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.youth.banner.Banner;

public class BannerViewHolder_ViewBinding implements Unbinder {
    private BannerViewHolder target;

    public BannerViewHolder_ViewBinding(BannerViewHolder target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    public void unbind() {
        BannerViewHolder target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
    }
}
