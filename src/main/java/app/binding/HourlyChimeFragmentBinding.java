/*
 * Binds the hourly chime fragment layout's views to typed final fields. inflate builds the view
 * tree, attaches it to parent if asked, and passes the root to bind. bind resolves three required
 * children in order and throws naming the first one missing. Only when all three are found does it
 * call the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import com.xiaomi.mico.widget.SelectableTagGroup;
import com.xiaomi.mico.widget.SwitchItemView;

/** View binding for {@code fragment_hourly_chime}. */
public final class HourlyChimeFragmentBinding implements ViewBinding {
    /**
     * bind casts the supplied root to LinearLayout; any other top view type throws
     * ClassCastException.
     */
    @NonNull private final LinearLayout rootView;

    /**
     * Typed as plain View, so whatever class carries this id in the layout is accepted.
     */
    @NonNull public final View hourDivider;
    @NonNull public final SwitchItemView switchHourlyChime;
    @NonNull public final SelectableTagGroup tagGroupHours;

    private HourlyChimeFragmentBinding(@NonNull LinearLayout rootView, @NonNull View hourDivider, @NonNull SwitchItemView switchHourlyChime, @NonNull SelectableTagGroup tagGroupHours) {
        this.rootView = rootView;
        this.hourDivider = hourDivider;
        this.switchHourlyChime = switchHourlyChime;
        this.tagGroupHours = tagGroupHours;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HourlyChimeFragmentBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it identifies the view that was not found.
        int id;
        // A failed lookup breaks to the throw; the block can only end by returning a complete
        // binding.
        missingId: {
            id = ViewIds.hourDivider;
            // Returns null when no descendant of rootView has the id, which triggers the break.
            View hourDivider = ViewBindings.findChildViewById(rootView, id);
            if (hourDivider == null) {
                break missingId;
            }

            id = ViewIds.switchHourlyChime;
            SwitchItemView switchHourlyChime = ViewBindings.findChildViewById(rootView, id);
            if (switchHourlyChime == null) {
                break missingId;
            }

            id = ViewIds.tagGroupHours;
            SelectableTagGroup tagGroupHours = ViewBindings.findChildViewById(rootView, id);
            if (tagGroupHours == null) {
                break missingId;
            }

            // The cast follows the three lookups, so a missing child is reported before a wrong
            // root type.
            return new HourlyChimeFragmentBinding((LinearLayout) rootView, hourDivider, switchHourlyChime, tagGroupHours);
        }
        // getResourceName converts the numeric id into its package:type/entry name for the
        // message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static HourlyChimeFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; attaching is done by hand below.
        View root = inflater.inflate(LayoutIds.fragment_hourly_chime, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
