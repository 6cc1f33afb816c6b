/*
 * Binder for MicoItemViewHolder whose constructor requires a view with id R.id.view to be present
 * under the given root view.
 */
package com.xiaomi.mico.main;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class MicoItemViewHolder_ViewBinding implements Unbinder
{
    public MicoItemViewHolder_ViewBinding(final MicoItemViewHolder micoItemViewHolder, final View view) {
        Utils.findRequiredView(view, R.id.view, "field 'view'");
        throw null;
    }
    
    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
