/*
 * Wraps an already inflated card layout whose root is a CardView, and holds typed references to
 * its icon and text children. bind looks up each child in turn. It either returns a binding or
 * throws an exception that names the first absent id. There is no inflate method, so callers
 * inflate the layout themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;

public final class AddDeviceCardBinding implements ViewBinding {

    private final CardView rootView;
    public final CardView card;
    public final ImageView ivAddIcon;
    public final TextView tvAddText;

    private AddDeviceCardBinding(
            CardView rootView,
            CardView card,
            ImageView ivAddIcon,
            TextView tvAddText) {
        this.rootView = rootView;
        this.card = card;
        this.ivAddIcon = ivAddIcon;
        this.tvAddText = tvAddText;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static AddDeviceCardBinding bind(View rootView) {
        int id;
        // The root is cast before any lookup, and later passed as both rootView and card, so
        // getRoot() and card return the same object.
        CardView card = (CardView) rootView;
        missingId: {
            id = IdRes.iv_add_icon;
            ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAddIcon == null) {
                break missingId;
            }

            id = IdRes.tv_add_text;
            TextView tvAddText = ViewBindings.findChildViewById(rootView, id);
            if (tvAddText == null) {
                break missingId;
            }

            return new AddDeviceCardBinding(card, card, ivAddIcon, tvAddText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
