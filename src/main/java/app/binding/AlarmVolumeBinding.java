/*
 * Gives typed access to the four child views of the layout LayoutIds.activity_alarm_volume. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks the children up in a
 * fixed order and either returns a fully populated instance or throws, naming the first id it
 * could not find. Every field is final, so an instance never changes after bind returns it.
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

import com.xiaomi.mico.widget.SliderView;
import com.xiaomi.mico.widget.SwitchItemView;

public final class AlarmVolumeBinding implements ViewBinding {
    /**
     * This stays private and is reached through getRoot, whose return type narrows ViewBinding's
     * View to NestedScrollView.
     */
    private final NestedScrollView rootView;
    public final LinearLayout groupMoreSection;
    public final SliderView seekBarVolume;
    public final SwitchItemView switchPreviewVolume;
    public final TextView tvMoreSection;

    private AlarmVolumeBinding(NestedScrollView rootView, LinearLayout groupMoreSection, SliderView seekBarVolume, SwitchItemView switchPreviewVolume, TextView tvMoreSection) {
        this.rootView = rootView;
        this.groupMoreSection = groupMoreSection;
        this.seekBarVolume = seekBarVolume;
        this.switchPreviewVolume = switchPreviewVolume;
        this.tvMoreSection = tvMoreSection;
    }

    public static AlarmVolumeBinding bind(View view) {
        // id is updated before each lookup, so it always names the view being searched for at the
        // moment a lookup fails.
        int id = ViewIds.groupMoreSection;
        // A failed lookup leaves the block with id holding the missing view's id.
        missingId: {
            LinearLayout groupMoreSection = ViewBindings.findChildViewById(view, id);
            if (groupMoreSection == null) break missingId;
            id = ViewIds.seekBarVolume;
            SliderView seekBarVolume = ViewBindings.findChildViewById(view, id);
            if (seekBarVolume == null) break missingId;
            id = ViewIds.switchPreviewVolume;
            SwitchItemView switchPreviewVolume = ViewBindings.findChildViewById(view, id);
            if (switchPreviewVolume == null) break missingId;
            id = ViewIds.tvMoreSection;
            TextView tvMoreSection = ViewBindings.findChildViewById(view, id);
            if (tvMoreSection == null) break missingId;
            // The cast requires the bound view itself to be a NestedScrollView; any other root
            // type throws ClassCastException here, even though all four children were found.
            return new AlarmVolumeBinding((NestedScrollView) view, groupMoreSection, seekBarVolume, switchPreviewVolume, tvMoreSection);
        }
        // This is reached only through a break. For example, if the first three lookups succeed
        // and tvMoreSection is absent, id still equals ViewIds.tvMoreSection and the message names
        // that resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static AlarmVolumeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlarmVolumeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // and bind needs that root. A non-null parent still supplies layout params, and attaching
        // is done separately on the next line.
        View root = inflater.inflate(LayoutIds.activity_alarm_volume, parent, false);
        if (attachToRoot) parent.addView(root);
        return bind(root);
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
