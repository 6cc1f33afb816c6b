/*
 * Holds typed references to the loading_state layout: a ConstraintLayout root and eleven children,
 * namely five icons, a progress bar, a message text, a nested ConstraintLayout card, two
 * LinearLayouts and a FrameLayout. inflate or inflateAndAttach inflate the layout and pass the
 * root to bind. bind resolves each child by ID in declaration order and constructs the object only
 * when all eleven are present. If one is missing, it throws a NullPointerException naming that
 * resource.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class LoadingStateBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ImageView iconA;
    @NonNull
    public final ImageView iconB;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView iconC;
    @NonNull
    public final ImageView iconD;
    /**
     * A second ConstraintLayout distinct from root: bind looks it up below the root, so it cannot
     * be the root view itself.
     */
    @NonNull
    public final ConstraintLayout cardLayout;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ImageView iconE;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final LinearLayout loadingLayout;

    /**
     * Private; only bind calls it, once every argument has been found, and it performs no checks
     * of its own.
     */
    private LoadingStateBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconA, @NonNull ImageView iconB, @NonNull LinearLayout container, @NonNull ProgressBar progressBar, @NonNull ImageView iconC, @NonNull ImageView iconD, @NonNull ConstraintLayout cardLayout, @NonNull TextView messageText, @NonNull ImageView iconE, @NonNull FrameLayout frameLayout, @NonNull LinearLayout loadingLayout) {
        this.root = root;
        this.iconA = iconA;
        this.iconB = iconB;
        this.container = container;
        this.progressBar = progressBar;
        this.iconC = iconC;
        this.iconD = iconD;
        this.cardLayout = cardLayout;
        this.messageText = messageText;
        this.iconE = iconE;
        this.frameLayout = frameLayout;
        this.loadingLayout = loadingLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Example: when icon_a, icon_b and container exist but progress_bar does not, the break leaves
     * viewId at R.id.progress_bar and the later lookups are skipped. The root is cast to
     * ConstraintLayout only on the success path.
     */
    @NonNull
    public static LoadingStateBinding bind(@NonNull View view) {
        // Kept outside the labeled block so that the failing ID survives the break and can be
        // passed to getResourceName.
        int viewId;
        // Breaks out with viewId set to the first required view that is missing.
        missing_view:
        {
            viewId = R.id.icon_a;
            ImageView iconA = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (iconA == null) {
                break missing_view;
            }
            viewId = R.id.icon_b;
            ImageView iconB = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (iconB == null) {
                break missing_view;
            }
            viewId = R.id.container;
            LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (container == null) {
                break missing_view;
            }
            viewId = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (progressBar == null) {
                break missing_view;
            }
            viewId = R.id.icon_c;
            ImageView iconC = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (iconC == null) {
                break missing_view;
            }
            viewId = R.id.icon_d;
            ImageView iconD = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (iconD == null) {
                break missing_view;
            }
            viewId = R.id.card_layout;
            ConstraintLayout cardLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (cardLayout == null) {
                break missing_view;
            }
            viewId = R.id.message_text;
            TextView messageText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (messageText == null) {
                break missing_view;
            }
            viewId = R.id.icon_e;
            ImageView iconE = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (iconE == null) {
                break missing_view;
            }
            // This lookup uses a raw integer ID instead of an R.id constant; the search and the
            // error path treat it exactly like the others, so it must equal the ID the layout
            // assigns to this view.
            viewId = 2131365767;
            FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (frameLayout == null) {
                break missing_view;
            }
            viewId = 2131365772;
            LinearLayout loadingLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (loadingLayout == null) {
                break missing_view;
            }
            // Every local here is non-null, because any null lookup would have broken out of the
            // block first.
            return new LoadingStateBinding((ConstraintLayout) view, iconA, iconB, container, progressBar, iconC, iconD, cardLayout, messageText, iconE, frameLayout, loadingLayout);
        }
        String resourceName = view.getResources().getResourceName(viewId);
        // A NullPointerException signals the missing view; a caller that wants a fallback layout
        // must catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static LoadingStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams
        // until the view is added somewhere.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LoadingStateBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachParent) {
        View view = inflater.inflate(R.layout.loading_state, parent, false);
        // parent must be non-null when attachParent is true, because it is dereferenced here;
        // attaching happens before bind validates the children.
        if (attachParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
