/*
 * Binds a layout made of a single DefaultButton with no children to look up, so getRoot() and
 * button return the same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.xiaomi.mico.widget.DefaultButton;

public final class DefaultButtonBinding implements ViewBinding {

    private final DefaultButton rootView;
    public final DefaultButton button;

    private DefaultButtonBinding(DefaultButton rootView, DefaultButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public DefaultButton getRoot() {
        return rootView;
    }

    public static DefaultButtonBinding bind(View rootView) {
        // Null is rejected with a message naming the argument; a non-null view of another type
        // fails at the cast with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        DefaultButton button = (DefaultButton) rootView;

        return new DefaultButtonBinding(button, button);
    }
}
