/*
 * Binds the smart home activity layout's views to typed final fields. These cover a gateway
 * section title, a mesh switch, three mesh items with three dividers, and four section containers,
 * three of them holding a card item. The one-argument inflate delegates with no parent. The
 * three-argument form inflates, optionally attaches, and calls bind. bind resolves fifteen
 * required children in a fixed order and throws naming the first one absent. The private
 * constructor is reached only when every lookup succeeded, so no public field of a built binding
 * is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import com.miui.support.cardview.CardView;
import com.xiaomi.mico.widget.MiuixDivider;
import com.xiaomi.mico.widget.SwitchItemView;

/** View binding for {@code activity_smart_home}. */
public final class SmartHomeBinding implements ViewBinding {
    /**
     * bind casts the supplied root to NestedScrollView, so a layout with a different top view
     * throws ClassCastException.
     */
    @NonNull private final NestedScrollView rootView;

    /**
     * The three dividers share the MiuixDivider type; a view with one of these ids but another
     * class fails the typed lookup.
     */
    @NonNull public final MiuixDivider dividerMeshAdd;
    @NonNull public final MiuixDivider dividerMeshDevices;
    @NonNull public final MiuixDivider dividerMeshUsage;
    /**
     * Three of the items are support-library CardViews, while the mesh items are LinearLayouts.
     */
    @NonNull public final CardView itemAmbientSound;
    @NonNull public final CardView itemInfrared;
    @NonNull public final LinearLayout itemMeshAdd;
    @NonNull public final LinearLayout itemMeshDevices;
    @NonNull public final LinearLayout itemMeshUsage;
    @NonNull public final CardView itemVoiceControl;
    /**
     * The four section fields are LinearLayout containers, distinct views from the items and
     * switch above.
     */
    @NonNull public final LinearLayout sectionAmbientSound;
    @NonNull public final LinearLayout sectionInfrared;
    @NonNull public final LinearLayout sectionMesh;
    @NonNull public final LinearLayout sectionVoiceControl;
    @NonNull public final SwitchItemView switchMesh;
    @NonNull public final TextView tvGatewaySectionTitle;

    private SmartHomeBinding(@NonNull NestedScrollView rootView,
                             @NonNull MiuixDivider dividerMeshAdd, @NonNull MiuixDivider dividerMeshDevices, @NonNull MiuixDivider dividerMeshUsage, @NonNull CardView itemAmbientSound, @NonNull CardView itemInfrared, @NonNull LinearLayout itemMeshAdd, @NonNull LinearLayout itemMeshDevices, @NonNull LinearLayout itemMeshUsage, @NonNull CardView itemVoiceControl, @NonNull LinearLayout sectionAmbientSound, @NonNull LinearLayout sectionInfrared, @NonNull LinearLayout sectionMesh, @NonNull LinearLayout sectionVoiceControl, @NonNull SwitchItemView switchMesh, @NonNull TextView tvGatewaySectionTitle) {
        this.rootView = rootView;
        this.dividerMeshAdd = dividerMeshAdd;
        this.dividerMeshDevices = dividerMeshDevices;
        this.dividerMeshUsage = dividerMeshUsage;
        this.itemAmbientSound = itemAmbientSound;
        this.itemInfrared = itemInfrared;
        this.itemMeshAdd = itemMeshAdd;
        this.itemMeshDevices = itemMeshDevices;
        this.itemMeshUsage = itemMeshUsage;
        this.itemVoiceControl = itemVoiceControl;
        this.sectionAmbientSound = sectionAmbientSound;
        this.sectionInfrared = sectionInfrared;
        this.sectionMesh = sectionMesh;
        this.sectionVoiceControl = sectionVoiceControl;
        this.switchMesh = switchMesh;
        this.tvGatewaySectionTitle = tvGatewaySectionTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SmartHomeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Each of the fifteen checks breaks to the throw on null; the block itself only exits by
        // returning.
        missingId: {
            id = ViewIds.dividerMeshAdd;
            // findChildViewById searches rootView's descendants and returns null if none has the
            // id.
            MiuixDivider dividerMeshAdd = ViewBindings.findChildViewById(rootView, id);
            if (dividerMeshAdd == null) {
                break missingId;
            }

            id = ViewIds.dividerMeshDevices;
            MiuixDivider dividerMeshDevices = ViewBindings.findChildViewById(rootView, id);
            if (dividerMeshDevices == null) {
                break missingId;
            }

            id = ViewIds.dividerMeshUsage;
            MiuixDivider dividerMeshUsage = ViewBindings.findChildViewById(rootView, id);
            if (dividerMeshUsage == null) {
                break missingId;
            }

            id = ViewIds.itemAmbientSound;
            // Order decides the report: with both itemAmbientSound and switchMesh absent, the
            // check here fails first and the message names itemAmbientSound.
            CardView itemAmbientSound = ViewBindings.findChildViewById(rootView, id);
            if (itemAmbientSound == null) {
                break missingId;
            }

            id = ViewIds.itemInfrared;
            CardView itemInfrared = ViewBindings.findChildViewById(rootView, id);
            if (itemInfrared == null) {
                break missingId;
            }

            id = ViewIds.itemMeshAdd;
            LinearLayout itemMeshAdd = ViewBindings.findChildViewById(rootView, id);
            if (itemMeshAdd == null) {
                break missingId;
            }

            id = ViewIds.itemMeshDevices;
            LinearLayout itemMeshDevices = ViewBindings.findChildViewById(rootView, id);
            if (itemMeshDevices == null) {
                break missingId;
            }

            id = ViewIds.itemMeshUsage;
            LinearLayout itemMeshUsage = ViewBindings.findChildViewById(rootView, id);
            if (itemMeshUsage == null) {
                break missingId;
            }

            id = ViewIds.itemVoiceControl;
            CardView itemVoiceControl = ViewBindings.findChildViewById(rootView, id);
            if (itemVoiceControl == null) {
                break missingId;
            }

            id = ViewIds.sectionAmbientSound;
            LinearLayout sectionAmbientSound = ViewBindings.findChildViewById(rootView, id);
            if (sectionAmbientSound == null) {
                break missingId;
            }

            id = ViewIds.sectionInfrared;
            LinearLayout sectionInfrared = ViewBindings.findChildViewById(rootView, id);
            if (sectionInfrared == null) {
                break missingId;
            }

            id = ViewIds.sectionMesh;
            // A missing section container stops binding just as a missing item does; every view
            // listed is required.
            LinearLayout sectionMesh = ViewBindings.findChildViewById(rootView, id);
            if (sectionMesh == null) {
                break missingId;
            }

            id = ViewIds.sectionVoiceControl;
            LinearLayout sectionVoiceControl = ViewBindings.findChildViewById(rootView, id);
            if (sectionVoiceControl == null) {
                break missingId;
            }

            id = ViewIds.switchMesh;
            // The switch is a SwitchItemView found like the others, with no special handling.
            SwitchItemView switchMesh = ViewBindings.findChildViewById(rootView, id);
            if (switchMesh == null) {
                break missingId;
            }

            id = ViewIds.tvGatewaySectionTitle;
            TextView tvGatewaySectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGatewaySectionTitle == null) {
                break missingId;
            }

            // The root cast comes after all fifteen lookups, so missing children are reported
            // before a wrong root type.
            return new SmartHomeBinding((NestedScrollView) rootView, dividerMeshAdd, dividerMeshDevices, dividerMeshUsage, itemAmbientSound, itemInfrared, itemMeshAdd, itemMeshDevices, itemMeshUsage, itemVoiceControl, sectionAmbientSound, sectionInfrared, sectionMesh, sectionVoiceControl, switchMesh, tvGatewaySectionTitle);
        }
        // getResourceName renders the numeric id as package:type/entry, so the message names the
        // view as it appears in resources.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Convenience overload for a root with no parent.
     */
    @NonNull
    public static SmartHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params from a parent, and attach false keeps addView from
        // running on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartHomeBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout params here without the view being added; attaching
        // happens below.
        View root = inflater.inflate(LayoutIds.activity_smart_home, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws after the root is already inside
        // parent.
        return bind(root);
    }
}
