package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;
import com.xiaomi.mico.widget.MiuixDivider;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One device-name row with an edit icon. All five views are required.
 */
public final class DeviceNameItemBinding implements ViewBinding {
    public final MiuixDivider divider;
    public final ImageView deviceIcon;
    public final TextView deviceName;
    public final ImageView editorIcon;
    public final LinearLayout speakerLayout;
    private final LinearLayout rootView;

    /**
     * Arguments follow bind's lookup order. The two ImageView arguments can be swapped without a
     * compile error, which would exchange the device and edit icons.
     */
    private DeviceNameItemBinding(LinearLayout linearLayout, MiuixDivider miuixDivider, ImageView imageView, ImageView imageView2, LinearLayout linearLayout2, TextView textView) {
        this.rootView = linearLayout;
        this.divider = miuixDivider;
        this.deviceIcon = imageView;
        this.editorIcon = imageView2;
        this.speakerLayout = linearLayout2;
        this.deviceName = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DeviceNameItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // A non-null viewGroup is required when attachToParent is true.
        View inflate = layoutInflater.inflate(ProvisioningLayouts.provisioning_item_device_name, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DeviceNameItemBinding bind(View view) {
        int i;
        String str;
        // This layout's divider uses item_divider, not the divider id the other device rows use.
        MiuixDivider miuixDivider = (MiuixDivider) ViewBindings.findChildViewById(view, ProvisioningViewIds.item_divider);
        if (miuixDivider != null) {
            i = ProvisioningViewIds.iv_device_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ProvisioningViewIds.iv_editor;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    i = ProvisioningViewIds.iv_speaker;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout != null) {
                        i = ProvisioningViewIds.tv_device_name;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            return new DeviceNameItemBinding((LinearLayout) view, miuixDivider, imageView, imageView2, linearLayout, textView);
                        }
                    }
                }
            }
        } else {
            // This assignment makes i definitely assigned before the throw below and makes the
            // message name the divider.
            i = ProvisioningViewIds.item_divider;
        }
        str = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(str);
    }
}
