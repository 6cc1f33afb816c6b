/*
 * Binds QQMusicInitActivity's rootView from the given view tree when constructed and clears it on
 * unbind. unbind may run only once per binding.
 */
package com.xiaomi.mico.bluetooth;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class QQMusicInitActivity_ViewBinding implements Unbinder {
    private QQMusicInitActivity target;

    public QQMusicInitActivity_ViewBinding(QQMusicInitActivity target, View source) {
        this.target = target;
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        QQMusicInitActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the field, so a second unbind finds it null and throws
        // IllegalStateException.
        this.target = null;
        target.rootView = null;
    }
}
