/*
 * Holds typed references to the refresh_list_linear layout: a TitleBar, a content FrameLayout, a
 * SmartRefreshLayout and a RecyclerView under a LinearLayout root. The inflate entry points
 * inflate the layout and hand the root to bind. bind resolves the four children by ID in order and
 * builds the object only when all are present; otherwise it throws a NullPointerException naming
 * the missing one. One argument is passed twice to the constructor, as the class comment notes.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.common.widget.TitleBar;

/**
 * Typed references for the refresh_list_linear layout. root and listContainer are the same LinearLayout.
 */
public final class RefreshListBinding2 implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private; bind passes the same LinearLayout as both root and listContainer.
     */
    private RefreshListBinding2(@NonNull LinearLayout root, @NonNull TitleBar titleBar, @NonNull FrameLayout contentFrame, @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout listContainer, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.titleBar = titleBar;
        this.contentFrame = contentFrame;
        this.refreshLayout = refreshLayout;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Example: if the title bar and content_frame resolve but refresh_layout is null, the break
     * leaves viewId at R.id.refresh_layout and the RecyclerView is never searched.
     */
    @NonNull
    public static RefreshListBinding2 bind(@NonNull View view) {
        int viewId;
        // Breaks out with viewId set to the first required view that is missing.
        missing_view:
        {
            // A raw integer ID rather than an R.id constant; it goes through the same lookup and
            // error path, so it must equal the ID the layout gives this view.
            viewId = 2131362943;
            TitleBar titleBar = (TitleBar) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (titleBar == null) {
                break missing_view;
            }
            viewId = R.id.content_frame;
            FrameLayout contentFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (contentFrame == null) {
                break missing_view;
            }
            viewId = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (refreshLayout == null) {
                break missing_view;
            }
            // The list container is the root view itself.
            LinearLayout listContainer = (LinearLayout) view;
            // Also a raw integer ID, treated like the others. The cast of view to LinearLayout
            // happens before this lookup, so a root of another type fails before the RecyclerView
            // is searched.
            viewId = 2131364670;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (recyclerView == null) {
                break missing_view;
            }
            // The first and fifth arguments are the same object, which makes getRoot() and
            // listContainer identical.
            return new RefreshListBinding2(listContainer, titleBar, contentFrame, refreshLayout, listContainer, recyclerView);
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static RefreshListBinding2 inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not turned into LayoutParams
        // during inflation.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding2 inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachParent) {
        View view = inflater.inflate(R.layout.refresh_list_linear, parent, false);
        // parent must not be null when attachParent is true; the view is added before bind
        // validates its children.
        if (attachParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
