/*
 * Binds the debug sandbox browser layout, whose FrameLayout root holds a retry button, a progress
 * bar, an entries list and empty and error text views, exposed as final fields. Both inflate
 * overloads inflate the layout and hand the root to bind. bind looks up each child by id and
 * either builds the binding or throws, naming the first id it could not find.
 */
package app.debug.sandbox;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.debug.DebugLayoutIds;
import com.xiaomi.mico.debug.DebugViewIds;
import com.xiaomi.mico.widget.DefaultButton;

import androidx.viewbinding.ViewBindings;

public final class SandboxBrowserBinding implements ViewBinding {
    /**
     * The root is kept private and handed out through getRoot, as ViewBinding requires.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final DefaultButton retryButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView entriesList;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final TextView errorView;

    /**
     * The constructor is private, so instances come only from bind, after every view has been
     * found.
     */
    private SandboxBrowserBinding(@NonNull FrameLayout rootView,
                                  @NonNull DefaultButton retryButton,
                                  @NonNull ProgressBar progressBar,
                                  @NonNull RecyclerView entriesList,
                                  @NonNull TextView emptyView,
                                  @NonNull TextView errorView) {
        this.rootView = rootView;
        this.retryButton = retryButton;
        this.progressBar = progressBar;
        this.entriesList = entriesList;
        this.emptyView = emptyView;
        this.errorView = errorView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static SandboxBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SandboxBrowserBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false and added by hand afterwards, so
        // the binding's root is the inflated view itself, not the parent. attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(DebugLayoutIds.debug_activity_sandbox_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SandboxBrowserBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress. When any lookup returns null, control
        // falls out of the labeled block, and the exception below reports that id's resource name.
        int id;
        missingId:
        {
            id = DebugViewIds.btn_sandbox_retry;
            DefaultButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton != null) {
                id = DebugViewIds.progress_sandbox;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = DebugViewIds.rv_sandbox_entries;
                    RecyclerView entriesList = ViewBindings.findChildViewById(rootView, id);
                    if (entriesList != null) {
                        id = DebugViewIds.tv_sandbox_empty;
                        TextView emptyView = ViewBindings.findChildViewById(rootView, id);
                        if (emptyView != null) {
                            id = DebugViewIds.tv_sandbox_error;
                            TextView errorView = ViewBindings.findChildViewById(rootView, id);
                            if (errorView != null) {
                                // rootView must be a FrameLayout, or this cast throws
                                // ClassCastException.
                                return new SandboxBrowserBinding((FrameLayout) rootView, retryButton, progressBar,
                                        entriesList, emptyView, errorView);
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup failed. For example, a missing progress bar leaves id
        // at DebugViewIds.progress_sandbox, so that resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
