/*
 * Binds the alarm fragment layout's views to typed final fields, so callers reach each child
 * without their own id lookups. inflate creates the view tree, attaches it to parent only if
 * asked, and hands the root to bind. bind looks up the five required children in a fixed order and
 * fails on the first one absent. Only when all five are found does it call the private
 * constructor, so every public field of a built binding is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** View binding for {@code fragment_alarm}. */
public final class AlarmFragmentBinding implements ViewBinding {
    /**
     * Top view of the layout; bind casts the supplied view to CoordinatorLayout, so a root of any
     * other type throws ClassCastException.
     */
    @NonNull private final CoordinatorLayout rootView;

    @NonNull public final FloatingActionButton btnAddAlarm;
    @NonNull public final FrameLayout cardAlarmList;
    @NonNull public final LinearLayout emptyView;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final TextView tvEmpty;

    private AlarmFragmentBinding(@NonNull CoordinatorLayout rootView,
                                 @NonNull FloatingActionButton btnAddAlarm, @NonNull FrameLayout cardAlarmList, @NonNull LinearLayout emptyView, @NonNull RecyclerView recyclerView, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.btnAddAlarm = btnAddAlarm;
        this.cardAlarmList = cardAlarmList;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlarmFragmentBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the first view
        // that was not found.
        int id;
        // Labeled block: every failed lookup breaks out to the throw below, and only a root with
        // all five children reaches the return.
        missingId: {
            id = ViewIds.btn_add_alarm;
            // findChildViewById searches the descendants of rootView and returns null when none
            // has the id; for example, a layout lacking btn_add_alarm stops here and the message
            // reports btn_add_alarm.
            FloatingActionButton btnAddAlarm = ViewBindings.findChildViewById(rootView, id);
            if (btnAddAlarm == null) {
                break missingId;
            }

            id = ViewIds.cardAlarmList;
            FrameLayout cardAlarmList = ViewBindings.findChildViewById(rootView, id);
            if (cardAlarmList == null) {
                break missingId;
            }

            id = ViewIds.emptyView;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.tv_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // The five lookups ran first, so this cast is the last thing that can fail.
            return new AlarmFragmentBinding((CoordinatorLayout) rootView, btnAddAlarm, cardAlarmList, emptyView, recyclerView, tvEmpty);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/entry name for the message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static AlarmFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater build layout params from parent
        // without adding the view; any attach is done by hand below.
        View root = inflater.inflate(LayoutIds.fragment_alarm, parent, false);
        // parent is nullable, but attachToParent true with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so a layout missing a view throws after its root has already
        // been added to parent.
        return bind(root);
    }
}
