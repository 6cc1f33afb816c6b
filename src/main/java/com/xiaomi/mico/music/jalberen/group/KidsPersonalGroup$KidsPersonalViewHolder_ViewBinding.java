/*
 * Connects the holder's click handler to an optional button in the holder's view and removes that
 * connection on unbind. The constructor looks the button up once. Only if the button is present
 * does it keep it and send debounced clicks to the holder's onClick. unbind may run once: it
 * clears the target and then detaches the listener.
 */
package com.xiaomi.mico.music.jalberen.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

public class KidsPersonalGroup$KidsPersonalViewHolder_ViewBinding implements Unbinder {
    private KidsPersonalGroup.KidsPersonalViewHolder target;
    private View enjoyButton;

    public KidsPersonalGroup$KidsPersonalViewHolder_ViewBinding(KidsPersonalGroup.KidsPersonalViewHolder holder, View source) {
        this.target = holder;
        // the button is optional in the layout
        View found = source.findViewById(2131362086);
        if (found != null) {
            this.enjoyButton = found;
            found.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    holder.onClick(view);
                }
            });
        }
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // A second unbind call lands here, because the first call sets target to null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        View view = this.enjoyButton;
        // The field is null when the button was absent at bind time, so there is no listener to
        // remove.
        if (view != null) {
            view.setOnClickListener(null);
            this.enjoyButton = null;
        }
    }
}
