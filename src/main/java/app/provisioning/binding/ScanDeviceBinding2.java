package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A scanned device row with only an icon and a name, both required.
 */
public final class ScanDeviceBinding2 implements ViewBinding {
    public final ImageView deviceIcon;
    public final TextView deviceName;
    private final LinearLayout rootView;

    private ScanDeviceBinding2(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        this.rootView = linearLayout;
        this.deviceIcon = imageView;
        this.deviceName = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ScanDeviceBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The returned binding's root is always the inflated row, whether or not it was attached.
        View inflate = layoutInflater.inflate(ProvisioningLayouts.provisioning_item_scan_device, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ScanDeviceBinding2 bind(View view) {
        int i;
        String str;
        // The first id is passed inline, so the else branch below assigns i for the exception
        // message.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, ProvisioningViewIds.iv_device_icon);
        if (imageView != null) {
            i = ProvisioningViewIds.tv_device_name;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                // The root must be a LinearLayout or the cast throws.
                return new ScanDeviceBinding2((LinearLayout) view, imageView, textView);
            }
        } else {
            i = ProvisioningViewIds.iv_device_icon;
        }
        str = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(str);
    }
}
