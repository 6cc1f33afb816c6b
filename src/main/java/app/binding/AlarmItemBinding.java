/*
 * Binds the item_alarm layout, whose top view is itself a SwitchItemView. bind therefore does no
 * child lookup, and getRoot and switchItem both return that same object. inflate builds the view,
 * attaches it to parent only if asked, then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resid.LayoutIds;

import com.xiaomi.mico.widget.SwitchItemView;

/** View binding for {@code item_alarm}, whose root is the switch item itself. */
public final class AlarmItemBinding implements ViewBinding {
    @NonNull private final SwitchItemView rootView;

    /**
     * Same object as rootView, exposed under a field name of its own.
     */
    @NonNull public final SwitchItemView switchItem;

    private AlarmItemBinding(@NonNull SwitchItemView rootView, @NonNull SwitchItemView switchItem) {
        this.rootView = rootView;
        this.switchItem = switchItem;
    }

    @Override
    @NonNull
    public SwitchItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static AlarmItemBinding bind(@NonNull View rootView) {
        // No lookup touches rootView before the cast, so a null root is rejected here with a
        // message naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a SwitchItemView throws ClassCastException.
        SwitchItemView switchItem = (SwitchItemView) rootView;

        return new AlarmItemBinding((SwitchItemView) rootView, switchItem);
    }

    @NonNull
    public static AlarmItemBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attaching by hand below needs a non-null parent.
        View root = inflater.inflate(LayoutIds.item_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
