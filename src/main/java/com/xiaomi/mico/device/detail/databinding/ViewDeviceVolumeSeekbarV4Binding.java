/*
 * Maps the view_device_volume_seekbar_v4 layout onto typed fields: a LinearLayout root with a
 * SeekBar, a title and a subtitle. inflate always passes the new root to bind. bind casts the root
 * first, then finds the three children by id. The root is exposed twice, through getRoot and
 * through the public rootView field, and both refer to one object.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xiaomi.mico.device.detail.R;

public final class ViewDeviceVolumeSeekbarV4Binding implements ViewBinding {
    /**
     * getRoot returns this field; it is the same LinearLayout that the public rootView field
     * holds.
     */
    private final LinearLayout rootLayout;

    /**
     * Despite its name, this public field is not a child found by id. It is the root itself,
     * because bind passes the same cast object for both constructor arguments.
     */
    public final LinearLayout rootView;

    public final SeekBar seekBar;

    public final TextView seekbarSubTitle;

    public final TextView seekbarTitle;

    private ViewDeviceVolumeSeekbarV4Binding(LinearLayout rootLayout,
            LinearLayout rootView, SeekBar seekBar,
            TextView seekbarSubTitle, TextView seekbarTitle) {
        this.rootLayout = rootLayout;
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.seekbarSubTitle = seekbarSubTitle;
        this.seekbarTitle = seekbarTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static ViewDeviceVolumeSeekbarV4Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewDeviceVolumeSeekbarV4Binding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, with parent supplying only layout params, and is added
        // afterwards when attachToParent is true; parent must then be non-null.
        View root = inflater.inflate(R.layout.view_device_volume_seekbar_v4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewDeviceVolumeSeekbarV4Binding bind(View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException even when all three children exist.
            LinearLayout rootLayout = (LinearLayout) rootView;
            id = R.id.seek_bar;
            // Lookups run in the order seek_bar, seekbar_sub_title, seekbar_title, and the first
            // one missing ends the block.
            SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.seekbar_sub_title;
            TextView seekbarSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (seekbarSubTitle == null) {
                break missingId;
            }

            id = R.id.seekbar_title;
            TextView seekbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (seekbarTitle == null) {
                break missingId;
            }

            // rootLayout is passed for both root parameters, which is why getRoot() and rootView
            // are the same object.
            return new ViewDeviceVolumeSeekbarV4Binding(rootLayout,
                rootLayout, seekBar, seekbarSubTitle, seekbarTitle);
        }
        // For example, if only seekbar_title is missing, id holds R.id.seekbar_title and the
        // message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
