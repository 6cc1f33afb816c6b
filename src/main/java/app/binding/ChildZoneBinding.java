/*
 * Resolves the twenty-four child views of the layout LayoutIds.activity_child_zone into public
 * final fields. Either inflate overload builds that layout and hands its root to bind. bind
 * searches for each child by id, one at a time in declaration order, keeping the current id in one
 * local. On the first miss it leaves the labelled block and throws NullPointerException carrying
 * that id's resource name. Otherwise every lookup succeeded and it passes the root and all
 * children to the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import miuix.slidingwidget.widget.SlidingButton;

public final class ChildZoneBinding implements ViewBinding {
    /**
     * The root is held privately and returned by getRoot typed as NestedScrollView. Every other
     * field below is a descendant found by bind.
     */
    private final NestedScrollView rootView;
    /**
     * The two divider fields are typed as plain View, so any view class found under their ids is
     * accepted without a cast failure.
     */
    public final View dividerChildProtectionPassword;
    public final View dividerMoreFunctions;
    /**
     * The fourteen LinearLayout fields, from here through layoutWatchTimeSettings, each come from
     * a separate lookup. A view of a different class under one of these ids fails with
     * ClassCastException at its assignment in bind, not with the missing-view error.
     */
    public final LinearLayout itemBabySchedule;
    public final LinearLayout itemChildMode;
    public final LinearLayout itemChildModeOnly;
    public final LinearLayout itemCompleteChildInfo;
    public final LinearLayout itemContentBlock;
    public final LinearLayout itemDayTime;
    public final LinearLayout itemEffectiveScope;
    public final LinearLayout itemForbidTime;
    public final LinearLayout itemOnceTime;
    public final LinearLayout itemResetPwd;
    public final LinearLayout itemWatchTime;
    public final LinearLayout layoutChildModeSection;
    public final LinearLayout layoutMoreFunctionsSection;
    public final LinearLayout layoutWatchTimeSettings;
    /**
     * The three SlidingButton fields share one type but have distinct ids, so each needs its own
     * lookup and null check.
     */
    public final SlidingButton switchChildMode;
    public final SlidingButton switchChildModeOnly;
    public final SlidingButton switchWatchTime;
    /**
     * The five TextView fields are the last lookups bind performs, so a layout missing several
     * views reports whichever missing one comes earliest in this field order.
     */
    public final TextView tvDayTime;
    public final TextView tvEffectiveScope;
    public final TextView tvForbidTime;
    public final TextView tvOnceTime;
    public final TextView tvPrivacy;

    /**
     * This is reached only from bind once all lookups are non-null, so no field of a constructed
     * instance is null. Arguments are positional and share several types, so a reordering here
     * would compile while binding the wrong views.
     */
    private ChildZoneBinding(NestedScrollView rootView, View dividerChildProtectionPassword, View dividerMoreFunctions, LinearLayout itemBabySchedule, LinearLayout itemChildMode, LinearLayout itemChildModeOnly, LinearLayout itemCompleteChildInfo, LinearLayout itemContentBlock, LinearLayout itemDayTime, LinearLayout itemEffectiveScope, LinearLayout itemForbidTime, LinearLayout itemOnceTime, LinearLayout itemResetPwd, LinearLayout itemWatchTime, LinearLayout layoutChildModeSection, LinearLayout layoutMoreFunctionsSection, LinearLayout layoutWatchTimeSettings, SlidingButton switchChildMode, SlidingButton switchChildModeOnly, SlidingButton switchWatchTime, TextView tvDayTime, TextView tvEffectiveScope, TextView tvForbidTime, TextView tvOnceTime, TextView tvPrivacy) {
        this.rootView = rootView;
        this.dividerChildProtectionPassword = dividerChildProtectionPassword;
        this.dividerMoreFunctions = dividerMoreFunctions;
        this.itemBabySchedule = itemBabySchedule;
        this.itemChildMode = itemChildMode;
        this.itemChildModeOnly = itemChildModeOnly;
        this.itemCompleteChildInfo = itemCompleteChildInfo;
        this.itemContentBlock = itemContentBlock;
        this.itemDayTime = itemDayTime;
        this.itemEffectiveScope = itemEffectiveScope;
        this.itemForbidTime = itemForbidTime;
        this.itemOnceTime = itemOnceTime;
        this.itemResetPwd = itemResetPwd;
        this.itemWatchTime = itemWatchTime;
        this.layoutChildModeSection = layoutChildModeSection;
        this.layoutMoreFunctionsSection = layoutMoreFunctionsSection;
        this.layoutWatchTimeSettings = layoutWatchTimeSettings;
        this.switchChildMode = switchChildMode;
        this.switchChildModeOnly = switchChildModeOnly;
        this.switchWatchTime = switchWatchTime;
        this.tvDayTime = tvDayTime;
        this.tvEffectiveScope = tvEffectiveScope;
        this.tvForbidTime = tvForbidTime;
        this.tvOnceTime = tvOnceTime;
        this.tvPrivacy = tvPrivacy;
    }

    public static ChildZoneBinding bind(View view) {
        // Starting id at the first child means that if the very first lookup fails, the error
        // still names a real id instead of an unset value.
        int id = ViewIds.dividerChildProtectionPassword;
        // A failed lookup leaves the block with id holding the missing view's id.
        missingId: {
            // ViewBindings.findChildViewById searches beneath view, in its child subtrees, and
            // returns null when view is not a ViewGroup or nothing matches.
            View dividerChildProtectionPassword = ViewBindings.findChildViewById(view, id);
            if (dividerChildProtectionPassword == null) break missingId;
            id = ViewIds.dividerMoreFunctions;
            View dividerMoreFunctions = ViewBindings.findChildViewById(view, id);
            if (dividerMoreFunctions == null) break missingId;
            id = ViewIds.itemBabySchedule;
            // Each step follows the same pattern: first update id, then look up, then break on
            // null. Doing the lookup before updating id would make a failure report the previous,
            // already found view.
            LinearLayout itemBabySchedule = ViewBindings.findChildViewById(view, id);
            if (itemBabySchedule == null) break missingId;
            id = ViewIds.itemChildMode;
            LinearLayout itemChildMode = ViewBindings.findChildViewById(view, id);
            if (itemChildMode == null) break missingId;
            id = ViewIds.itemChildModeOnly;
            LinearLayout itemChildModeOnly = ViewBindings.findChildViewById(view, id);
            if (itemChildModeOnly == null) break missingId;
            id = ViewIds.itemCompleteChildInfo;
            LinearLayout itemCompleteChildInfo = ViewBindings.findChildViewById(view, id);
            if (itemCompleteChildInfo == null) break missingId;
            id = ViewIds.itemContentBlock;
            LinearLayout itemContentBlock = ViewBindings.findChildViewById(view, id);
            if (itemContentBlock == null) break missingId;
            id = ViewIds.itemDayTime;
            LinearLayout itemDayTime = ViewBindings.findChildViewById(view, id);
            if (itemDayTime == null) break missingId;
            id = ViewIds.itemEffectiveScope;
            LinearLayout itemEffectiveScope = ViewBindings.findChildViewById(view, id);
            if (itemEffectiveScope == null) break missingId;
            id = ViewIds.itemForbidTime;
            LinearLayout itemForbidTime = ViewBindings.findChildViewById(view, id);
            if (itemForbidTime == null) break missingId;
            id = ViewIds.itemOnceTime;
            LinearLayout itemOnceTime = ViewBindings.findChildViewById(view, id);
            if (itemOnceTime == null) break missingId;
            id = ViewIds.itemResetPwd;
            LinearLayout itemResetPwd = ViewBindings.findChildViewById(view, id);
            if (itemResetPwd == null) break missingId;
            id = ViewIds.itemWatchTime;
            LinearLayout itemWatchTime = ViewBindings.findChildViewById(view, id);
            if (itemWatchTime == null) break missingId;
            id = ViewIds.layoutChildModeSection;
            LinearLayout layoutChildModeSection = ViewBindings.findChildViewById(view, id);
            if (layoutChildModeSection == null) break missingId;
            id = ViewIds.layoutMoreFunctionsSection;
            LinearLayout layoutMoreFunctionsSection = ViewBindings.findChildViewById(view, id);
            if (layoutMoreFunctionsSection == null) break missingId;
            id = ViewIds.layoutWatchTimeSettings;
            LinearLayout layoutWatchTimeSettings = ViewBindings.findChildViewById(view, id);
            if (layoutWatchTimeSettings == null) break missingId;
            id = ViewIds.switchChildMode;
            // The result type comes from the declared variable, so a switch id that points at a
            // non-SlidingButton view throws ClassCastException here rather than breaking out.
            SlidingButton switchChildMode = ViewBindings.findChildViewById(view, id);
            if (switchChildMode == null) break missingId;
            id = ViewIds.switchChildModeOnly;
            SlidingButton switchChildModeOnly = ViewBindings.findChildViewById(view, id);
            if (switchChildModeOnly == null) break missingId;
            id = ViewIds.switchWatchTime;
            SlidingButton switchWatchTime = ViewBindings.findChildViewById(view, id);
            if (switchWatchTime == null) break missingId;
            id = ViewIds.tvDayTime;
            TextView tvDayTime = ViewBindings.findChildViewById(view, id);
            if (tvDayTime == null) break missingId;
            id = ViewIds.tvEffectiveScope;
            TextView tvEffectiveScope = ViewBindings.findChildViewById(view, id);
            if (tvEffectiveScope == null) break missingId;
            id = ViewIds.tvForbidTime;
            TextView tvForbidTime = ViewBindings.findChildViewById(view, id);
            if (tvForbidTime == null) break missingId;
            id = ViewIds.tvOnceTime;
            TextView tvOnceTime = ViewBindings.findChildViewById(view, id);
            if (tvOnceTime == null) break missingId;
            // tvPrivacy is looked up last. If every other child is present and only this one is
            // absent, the error names ViewIds.tvPrivacy.
            id = ViewIds.tvPrivacy;
            TextView tvPrivacy = ViewBindings.findChildViewById(view, id);
            if (tvPrivacy == null) break missingId;
            // The cast of view is checked only after all twenty-four children resolve, so a wrong
            // root type surfaces here as ClassCastException and not as a missing-view error.
            return new ChildZoneBinding((NestedScrollView) view, dividerChildProtectionPassword, dividerMoreFunctions, itemBabySchedule, itemChildMode, itemChildModeOnly, itemCompleteChildInfo, itemContentBlock, itemDayTime, itemEffectiveScope, itemForbidTime, itemOnceTime, itemResetPwd, itemWatchTime, layoutChildModeSection, layoutMoreFunctionsSection, layoutWatchTimeSettings, switchChildMode, switchChildModeOnly, switchWatchTime, tvDayTime, tvEffectiveScope, tvForbidTime, tvOnceTime, tvPrivacy);
        }
        // id here is always the id of the first failed lookup, because each successful step
        // overwrote it before moving on and no step after a failure runs.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ChildZoneBinding inflate(LayoutInflater inflater) {
        // This passes no parent and false, so the returned root has no parent and no layout params
        // from one; the caller must attach it.
        return inflate(inflater, null, false);
    }

    public static ChildZoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // attachToRoot is forced to false here so that inflate returns the inflated root rather
        // than the parent. When the caller asked to attach, the root is then added explicitly
        // before binding.
        View root = inflater.inflate(LayoutIds.activity_child_zone, parent, false);
        if (attachToRoot) parent.addView(root);
        return bind(root);
    }

    @Override
    public NestedScrollView getRoot() {
        // This returns the same root that bind received and cast, and that inflate produced.
        return rootView;
    }
}
