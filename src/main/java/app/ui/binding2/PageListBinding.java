/*
 * Holds typed references to the page_list layout: a LinearLayout root and eight children. The
 * children are two inner LinearLayouts, a ScrollView, an empty-state text, a RecyclerView, a clear
 * button, a search field and a TitleBar. The inflate entry points inflate the layout and pass its
 * root to bind. bind finds each child by ID in order and builds the object only when all eight are
 * found; otherwise it throws a NullPointerException naming the first missing resource.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.common.widget.TitleBar;

public final class PageListBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final TitleBar titleBar;

    /**
     * Private so that the only instances are ones bind has fully resolved; it stores the
     * references unchanged.
     */
    private PageListBinding(@NonNull LinearLayout root, @NonNull LinearLayout contentLayout, @NonNull LinearLayout headerLayout, @NonNull ScrollView scrollView, @NonNull TextView emptyText, @NonNull RecyclerView recyclerView, @NonNull ImageView clearButton, @NonNull EditText searchInput, @NonNull TitleBar titleBar) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.scrollView = scrollView;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.clearButton = clearButton;
        this.searchInput = searchInput;
        this.titleBar = titleBar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Children are searched below view, so view must be the page_list root; the cast to
     * LinearLayout runs last, so a wrong root type surfaces as ClassCastException only after every
     * ID is found.
     */
    @NonNull
    public static PageListBinding bind(@NonNull View view) {
        // Declared before the labeled block so that the failing ID is still available after the
        // break.
        int viewId;
        // Breaks out with viewId set to the first required view that is missing.
        missing_view:
        {
            // Example: if content_layout and header_layout resolve but scroll_view is null, viewId
            // stays R.id.scroll_view and the thrown message names that resource.
            viewId = R.id.content_layout;
            LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (contentLayout == null) {
                break missing_view;
            }
            viewId = R.id.header_layout;
            LinearLayout headerLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (headerLayout == null) {
                break missing_view;
            }
            viewId = R.id.scroll_view;
            ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (scrollView == null) {
                break missing_view;
            }
            viewId = R.id.empty_text;
            TextView emptyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (emptyText == null) {
                break missing_view;
            }
            viewId = R.id.recycler_view;
            // A view with this ID that is not a RecyclerView fails here with ClassCastException
            // rather than the missing-view message.
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (recyclerView == null) {
                break missing_view;
            }
            viewId = R.id.clear_button;
            ImageView clearButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (clearButton == null) {
                break missing_view;
            }
            viewId = R.id.search_input;
            EditText searchInput = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (searchInput == null) {
                break missing_view;
            }
            viewId = R.id.title_bar;
            TitleBar titleBar = (TitleBar) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (titleBar == null) {
                break missing_view;
            }
            return new PageListBinding((LinearLayout) view, contentLayout, headerLayout, scrollView, emptyText, recyclerView, clearButton, searchInput, titleBar);
        }
        // Reached only by a break; the ID is converted to its resource name for the message.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static PageListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no LayoutParams are generated from the root's layout_ attributes
        // during inflation.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static PageListBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachParent) {
        View view = inflater.inflate(R.layout.page_list, parent, false);
        // When attachParent is true, parent is used directly and must not be null; the view is
        // added to it before bind checks the children.
        if (attachParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
