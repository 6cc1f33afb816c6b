/*
 * Binds the earthquake fragment layout's views to typed final fields. inflate builds the tree from
 * the layout, attaches it to parent when asked, and passes the root to bind. bind resolves six
 * required children in a fixed order and throws on the first one missing. Only a complete set
 * reaches the private constructor, so no public field of a built binding is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import com.miui.support.cardview.CardView;
import com.xiaomi.mico.widget.SwitchItemView;

/** View binding for {@code fragment_earthquake}. */
public final class EarthquakeFragmentBinding implements ViewBinding {
    /**
     * bind casts the supplied root to LinearLayout, so a layout with another top view type throws
     * ClassCastException.
     */
    @NonNull private final LinearLayout rootView;

    /**
     * Declared as plain View, so a view of any class with this id satisfies the lookup.
     */
    @NonNull public final View dividerAddress;
    @NonNull public final ImageView ivEarthquakeBanner;
    @NonNull public final LinearLayout layoutAddress;
    /**
     * A CardView from the support library imported above, not the AndroidX one.
     */
    @NonNull public final CardView layoutSettingGroup;
    @NonNull public final SwitchItemView switchEarthquake;
    @NonNull public final TextView tvAddress;

    private EarthquakeFragmentBinding(@NonNull LinearLayout rootView, @NonNull View dividerAddress, @NonNull ImageView ivEarthquakeBanner, @NonNull LinearLayout layoutAddress, @NonNull CardView layoutSettingGroup, @NonNull SwitchItemView switchEarthquake, @NonNull TextView tvAddress) {
        this.rootView = rootView;
        this.dividerAddress = dividerAddress;
        this.ivEarthquakeBanner = ivEarthquakeBanner;
        this.layoutAddress = layoutAddress;
        this.layoutSettingGroup = layoutSettingGroup;
        this.switchEarthquake = switchEarthquake;
        this.tvAddress = tvAddress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EarthquakeFragmentBinding bind(@NonNull View rootView) {
        // Tracks the id currently being looked up, so the exception below can name the first
        // absent view.
        int id;
        // Any failed lookup breaks out of this block to the throw; falling off its end is
        // impossible because the block ends in a return.
        missingId: {
            id = ViewIds.dividerAddress;
            // findChildViewById searches rootView's descendants and yields null when no view has
            // the id.
            View dividerAddress = ViewBindings.findChildViewById(rootView, id);
            if (dividerAddress == null) {
                break missingId;
            }

            id = ViewIds.ivEarthquakeBanner;
            // Lookup order fixes which view is reported: if both ivEarthquakeBanner and tvAddress
            // are missing, the message names ivEarthquakeBanner.
            ImageView ivEarthquakeBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivEarthquakeBanner == null) {
                break missingId;
            }

            id = ViewIds.layoutAddress;
            LinearLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
            if (layoutAddress == null) {
                break missingId;
            }

            id = ViewIds.layoutSettingGroup;
            CardView layoutSettingGroup = ViewBindings.findChildViewById(rootView, id);
            if (layoutSettingGroup == null) {
                break missingId;
            }

            id = ViewIds.switchEarthquake;
            SwitchItemView switchEarthquake = ViewBindings.findChildViewById(rootView, id);
            if (switchEarthquake == null) {
                break missingId;
            }

            id = ViewIds.tvAddress;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            // The cast comes after all six lookups, so a missing view is reported before a wrong
            // root type.
            return new EarthquakeFragmentBinding((LinearLayout) rootView, dividerAddress, ivEarthquakeBanner, layoutAddress, layoutSettingGroup, switchEarthquake, tvAddress);
        }
        // getResourceName converts the numeric id into its package:type/entry form for the
        // message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static EarthquakeFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attach false gives the root layout params from parent without
        // adding it there yet.
        View root = inflater.inflate(LayoutIds.fragment_earthquake, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
