/*
 * Binds the activity_k03_baidu_drive layout, a LinearLayout root with nineteen required children:
 * a retry button, three sort controls each with an icon and label, edit, sort and search bars,
 * empty, error and loading panels, a RecyclerView and two more text views. inflate builds the tree
 * and passes its root to bind, which fetches every child by ID in a fixed order and either returns
 * a holder of typed references or throws naming the first missing ID. The holder only stores
 * views; it sets no listeners, adapters or visibility.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.support.cardview.CardView;
import com.xiaomi.mico.k03.R;

public final class ActivityK03BaiduDriveBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnRetry;
    /**
     * The three sort controls are LinearLayout containers, not buttons; each shares its suffix
     * with an ivSort and a tvSort field, for example btnSortSize with ivSortSize and tvSortSize.
     */
    public final LinearLayout btnSortName;
    public final LinearLayout btnSortSize;
    public final LinearLayout btnSortTime;
    public final ImageView ivSortName;
    public final ImageView ivSortSize;
    public final ImageView ivSortTime;
    public final LinearLayout layoutEditBar;
    /**
     * Empty, error and loading panels are held as separate references; nothing here sets their
     * visibility, so which one shows is decided by the caller.
     */
    public final LinearLayout layoutEmpty;
    public final LinearLayout layoutError;
    public final LinearLayout layoutLoading;
    /**
     * Typed as the CardView imported from com.miui.support.cardview, so the view with ID
     * layoutSearch must be that class or a subclass of it.
     */
    public final CardView layoutSearch;
    public final LinearLayout layoutSortBar;
    /**
     * Only the view is bound; no adapter or layout manager is attached here.
     */
    public final RecyclerView recyclerView;
    public final TextView tvDownload;
    public final TextView tvSortName;
    public final TextView tvSortSize;
    public final TextView tvSortTime;
    public final TextView tvTips;

    /**
     * Arguments must follow the field order; runs of same-typed parameters, such as the three
     * ImageViews or the four adjacent LinearLayout bars and panels, mean a swapped pair still
     * compiles and silently binds the wrong view.
     */
    private ActivityK03BaiduDriveBinding(LinearLayout rootView, Button btnRetry,
            LinearLayout btnSortName, LinearLayout btnSortSize, LinearLayout btnSortTime,
            ImageView ivSortName, ImageView ivSortSize, ImageView ivSortTime,
            LinearLayout layoutEditBar, LinearLayout layoutEmpty, LinearLayout layoutError,
            LinearLayout layoutLoading, CardView layoutSearch, LinearLayout layoutSortBar,
            RecyclerView recyclerView, TextView tvDownload, TextView tvSortName,
            TextView tvSortSize, TextView tvSortTime, TextView tvTips) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.btnSortName = btnSortName;
        this.btnSortSize = btnSortSize;
        this.btnSortTime = btnSortTime;
        this.ivSortName = ivSortName;
        this.ivSortSize = ivSortSize;
        this.ivSortTime = ivSortTime;
        this.layoutEditBar = layoutEditBar;
        this.layoutEmpty = layoutEmpty;
        this.layoutError = layoutError;
        this.layoutLoading = layoutLoading;
        this.layoutSearch = layoutSearch;
        this.layoutSortBar = layoutSortBar;
        this.recyclerView = recyclerView;
        this.tvDownload = tvDownload;
        this.tvSortName = tvSortName;
        this.tvSortSize = tvSortSize;
        this.tvSortTime = tvSortTime;
        this.tvTips = tvTips;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityK03BaiduDriveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only to build layout params; the view is added by hand
        // afterwards when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_k03_baidu_drive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityK03BaiduDriveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityK03BaiduDriveBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one breaks out with its ID.
        int id;
        // Lookups run in alphabetical order of ID name and stop at the first null, leaving id on
        // that entry; if both layoutError and tvTips are absent, the exception names layoutError
        // because it is checked first.
        missingId: {
            id = R.id.btnRetry;
            // The result type is inferred from the declared variable, so a view with this ID but
            // of an unrelated class throws ClassCastException at this assignment instead of
            // yielding null.
            Button btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.btnSortName;
            LinearLayout btnSortName = ViewBindings.findChildViewById(rootView, id);
            if (btnSortName == null) {
                break missingId;
            }

            id = R.id.btnSortSize;
            LinearLayout btnSortSize = ViewBindings.findChildViewById(rootView, id);
            if (btnSortSize == null) {
                break missingId;
            }

            id = R.id.btnSortTime;
            LinearLayout btnSortTime = ViewBindings.findChildViewById(rootView, id);
            if (btnSortTime == null) {
                break missingId;
            }

            id = R.id.ivSortName;
            ImageView ivSortName = ViewBindings.findChildViewById(rootView, id);
            if (ivSortName == null) {
                break missingId;
            }

            id = R.id.ivSortSize;
            ImageView ivSortSize = ViewBindings.findChildViewById(rootView, id);
            if (ivSortSize == null) {
                break missingId;
            }

            id = R.id.ivSortTime;
            ImageView ivSortTime = ViewBindings.findChildViewById(rootView, id);
            if (ivSortTime == null) {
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

            id = R.id.layoutSearch;
            CardView layoutSearch = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearch == null) {
                break missingId;
            }

            id = R.id.layoutSortBar;
            LinearLayout layoutSortBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutSortBar == null) {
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

            id = R.id.tvSortName;
            TextView tvSortName = ViewBindings.findChildViewById(rootView, id);
            if (tvSortName == null) {
                break missingId;
            }

            id = R.id.tvSortSize;
            TextView tvSortSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSortSize == null) {
                break missingId;
            }

            id = R.id.tvSortTime;
            TextView tvSortTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSortTime == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // Reached only after all nineteen lookups returned non-null views; the root cast
            // throws ClassCastException if the layout root is not a LinearLayout.
            return new ActivityK03BaiduDriveBinding((LinearLayout) rootView, btnRetry, btnSortName,
                    btnSortSize, btnSortTime, ivSortName, ivSortSize, ivSortTime, layoutEditBar,
                    layoutEmpty, layoutError, layoutLoading, layoutSearch, layoutSortBar,
                    recyclerView, tvDownload, tvSortName, tvSortSize, tvSortTime, tvTips);
        }
        // getResourceName turns the numeric ID into its full resource name so the message reads as
        // a name rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
