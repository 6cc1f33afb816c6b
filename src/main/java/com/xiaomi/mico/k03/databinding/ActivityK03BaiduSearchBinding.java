/*
 * Binds the activity_k03_baidu_search layout, a LinearLayout root with nine required children: a
 * search field, a cancel control, a retry button, an edit bar, empty, error and loading panels, a
 * RecyclerView and a download text view. inflate builds the tree and passes its root to bind,
 * which fetches each child by ID in a fixed order and returns a holder of typed references, or
 * throws naming the first ID it could not find.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.k03.R;

public final class ActivityK03BaiduSearchBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * btnCancel is typed as TextView, so bind accepts any TextView with that ID, including a
     * Button, since Button extends TextView.
     */
    public final TextView btnCancel;
    public final Button btnRetry;
    public final EditText etSearch;
    public final LinearLayout layoutEditBar;
    public final LinearLayout layoutEmpty;
    public final LinearLayout layoutError;
    public final LinearLayout layoutLoading;
    public final RecyclerView recyclerView;
    public final TextView tvDownload;

    /**
     * Argument order must match the field list; the four adjacent LinearLayout parameters would
     * compile even if swapped, binding panels to the wrong fields.
     */
    private ActivityK03BaiduSearchBinding(LinearLayout rootView, TextView btnCancel, Button btnRetry,
            EditText etSearch, LinearLayout layoutEditBar, LinearLayout layoutEmpty,
            LinearLayout layoutError, LinearLayout layoutLoading, RecyclerView recyclerView,
            TextView tvDownload) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnRetry = btnRetry;
        this.etSearch = etSearch;
        this.layoutEditBar = layoutEditBar;
        this.layoutEmpty = layoutEmpty;
        this.layoutError = layoutError;
        this.layoutLoading = layoutLoading;
        this.recyclerView = recyclerView;
        this.tvDownload = tvDownload;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityK03BaiduSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred: the inflater uses parent only for layout params and returns the
        // layout root, which is added to parent below only when attachToParent is true, and parent
        // is then required to be non-null.
        View root = inflater.inflate(R.layout.activity_k03_baidu_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityK03BaiduSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityK03BaiduSearchBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one breaks out with its ID.
        int id;
        // id is set before every lookup, so a break leaves it on the first missing view; with
        // etSearch present but layoutEmpty absent, lookups stop after layoutEditBar and the
        // message names layoutEmpty.
        missingId: {
            id = R.id.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnRetry;
            Button btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.layoutEditBar;
            LinearLayout layoutEditBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutEditBar == null) {
                break missingId;
            }

            id = R.id.layoutEmpty;
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.layoutError;
            LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
            if (layoutError == null) {
                break missingId;
            }

            id = R.id.layoutLoading;
            LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvDownload;
            TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }

            // Reached only when all nine views were found; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ActivityK03BaiduSearchBinding((LinearLayout) rootView, btnCancel, btnRetry,
                    etSearch, layoutEditBar, layoutEmpty, layoutError, layoutLoading, recyclerView,
                    tvDownload);
        }
        // The numeric ID is converted to its resource name so the exception text identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
