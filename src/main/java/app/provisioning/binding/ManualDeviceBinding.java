package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A manually added device row. Unlike the other rows, its root is a RelativeLayout, and getRoot
 * returns that type.
 */
public final class ManualDeviceBinding implements ViewBinding {
    public final ImageView deviceIcon;
    public final TextView deviceName;
    private final RelativeLayout rootView;

    private ManualDeviceBinding(RelativeLayout relativeLayout, ImageView imageView, TextView textView) {
        this.rootView = relativeLayout;
        this.deviceIcon = imageView;
        this.deviceName = textView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ManualDeviceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(ProvisioningLayouts.provisioning_item_manual_device, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ManualDeviceBinding bind(View view) {
        int i;
        String str;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, ProvisioningViewIds.iv_device_icon);
        if (imageView != null) {
            i = ProvisioningViewIds.tv_device_name;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                // The cast requires the layout's root to be a RelativeLayout.
                return new ManualDeviceBinding((RelativeLayout) view, imageView, textView);
            }
        } else {
            // The icon lookup used its id inline, so i is set here, both for the failure message
            // and for Java's definite assignment.
            i = ProvisioningViewIds.iv_device_icon;
        }
        str = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(str);
    }
}
