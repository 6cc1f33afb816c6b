/*
 * Binds the child privacy agreement dialog layout to typed final fields for its title, message,
 * link, checkbox and two buttons. The one-argument inflate delegates with no parent and no attach.
 * The three-argument form inflates, optionally attaches, and passes the root to bind. bind
 * resolves seven required children in a fixed order and throws naming the first missing one. The
 * private constructor runs only when all seven are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import com.miui.support.cardview.CardView;

/** View binding for {@code dialog_child_privacy_agreement}. */
public final class PrivacyAgreementDialogBinding implements ViewBinding {
    /**
     * bind casts the supplied root to this support-library CardView, so a layout with another top
     * view throws ClassCastException.
     */
    @NonNull private final CardView rootView;

    /**
     * Both buttons are typed TextView, so the layout may use any TextView subclass with these ids.
     */
    @NonNull public final TextView btnCancel;
    @NonNull public final TextView btnConfirm;
    @NonNull public final CheckBox checkPrivacy;
    @NonNull public final LinearLayout layoutPrivacy;
    @NonNull public final TextView tvMessage;
    @NonNull public final TextView tvPrivacyLink;
    @NonNull public final TextView tvTitle;

    private PrivacyAgreementDialogBinding(@NonNull CardView rootView, @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull CheckBox checkPrivacy, @NonNull LinearLayout layoutPrivacy, @NonNull TextView tvMessage, @NonNull TextView tvPrivacyLink, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.checkPrivacy = checkPrivacy;
        this.layoutPrivacy = layoutPrivacy;
        this.tvMessage = tvMessage;
        this.tvPrivacyLink = tvPrivacyLink;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyAgreementDialogBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so the exception can name the first view not found.
        int id;
        // Each null lookup breaks out of the block to the throw; only seven successful lookups
        // reach the return.
        missingId: {
            id = ViewIds.btnCancel;
            // Searches rootView's descendants; null when no view carries btnCancel's id.
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = ViewIds.btnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = ViewIds.checkPrivacy;
            // If this were the only missing view, the message would name checkPrivacy, since the
            // earlier lookups all succeeded.
            CheckBox checkPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (checkPrivacy == null) {
                break missingId;
            }

            id = ViewIds.layoutPrivacy;
            LinearLayout layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (layoutPrivacy == null) {
                break missingId;
            }

            id = ViewIds.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = ViewIds.tvPrivacyLink;
            TextView tvPrivacyLink = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyLink == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting last means a missing child is reported before a wrong root type.
            return new PrivacyAgreementDialogBinding((CardView) rootView, btnCancel, btnConfirm, checkPrivacy, layoutPrivacy, tvMessage, tvPrivacyLink, tvTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Convenience overload for a detached root.
     */
    @NonNull
    public static PrivacyAgreementDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent, and attachToParent
        // false keeps the null parent away from addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyAgreementDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets a non-null parent provide layout params;
        // attaching happens below.
        View root = inflater.inflate(LayoutIds.dialog_child_privacy_agreement, parent, false);
        // True with a null parent would throw NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
