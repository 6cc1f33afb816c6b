/*
 * Binds the three children of the layout LayoutIds.activity_reminder, whose root is a
 * LinearLayout. inflate builds the layout and calls bind. bind looks up the children in order and
 * either returns a complete instance or throws with the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import com.xiaomi.mico.widget.SegmentedControlsView;

public final class ReminderBinding implements ViewBinding {
    /**
     * The root is typed LinearLayout here and by getRoot; the cast in bind enforces that type.
     */
    private final LinearLayout rootView;
    public final SegmentedControlsView segmentTabs;
    public final FrameLayout segmentTabsContainer;
    public final ViewPager2 viewPager;

    private ReminderBinding(LinearLayout rootView, SegmentedControlsView segmentTabs, FrameLayout segmentTabsContainer, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.segmentTabs = segmentTabs;
        this.segmentTabsContainer = segmentTabsContainer;
        this.viewPager = viewPager;
    }

    public static ReminderBinding bind(View view) {
        int id = ViewIds.segmentTabs;
        // A failed lookup leaves the block with id holding the missing view's id.
        missingId: {
            SegmentedControlsView segmentTabs = ViewBindings.findChildViewById(view, id);
            if (segmentTabs == null) break missingId;
            id = ViewIds.segmentTabsContainer;
            // segmentTabsContainer is searched from the root rather than from segmentTabs, so the
            // lookup order does not depend on how the two views are nested.
            FrameLayout segmentTabsContainer = ViewBindings.findChildViewById(view, id);
            if (segmentTabsContainer == null) break missingId;
            id = ViewIds.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);
            if (viewPager == null) break missingId;
            // The root cast happens only after all three children are found. A root of another
            // type throws ClassCastException here.
            return new ReminderBinding((LinearLayout) view, segmentTabs, segmentTabsContainer, viewPager);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ReminderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReminderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // inflate is given false so that it returns the inflated root. The explicit addView below
        // covers the attach request.
        View root = inflater.inflate(LayoutIds.activity_reminder, parent, false);
        if (attachToRoot) parent.addView(root);
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
