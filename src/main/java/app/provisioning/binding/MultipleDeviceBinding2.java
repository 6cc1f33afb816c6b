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
 * A selectable device row made of a divider, an icon, a selection indicator and a name, all
 * required.
 */
public final class MultipleDeviceBinding2 implements ViewBinding {
    public final MiuixDivider divider;
    public final ImageView deviceIcon;
    public final TextView deviceName;
    public final ImageView selectIndicator;
    private final LinearLayout rootView;

    /**
     * Arguments follow bind's lookup order. Swapping the two ImageView arguments still compiles
     * and would show the indicator in place of the icon.
     */
    private MultipleDeviceBinding2(LinearLayout linearLayout, MiuixDivider miuixDivider, ImageView imageView, ImageView imageView2, TextView textView) {
        this.rootView = linearLayout;
        this.divider = miuixDivider;
        this.deviceIcon = imageView;
        this.selectIndicator = imageView2;
        this.deviceName = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static MultipleDeviceBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches. attachToParent is honoured by addView, which needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(ProvisioningLayouts.provisioning_item_multiple_device, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static MultipleDeviceBinding2 bind(View view) {
        int i;
        String str;
        // This row uses the divider id, unlike DeviceNameItemBinding, which looks up item_divider.
        MiuixDivider miuixDivider = (MiuixDivider) ViewBindings.findChildViewById(view, ProvisioningViewIds.divider);
        if (miuixDivider != null) {
            i = ProvisioningViewIds.iv_device_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ProvisioningViewIds.iv_select_indicator;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    i = ProvisioningViewIds.tv_device_name;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        return new MultipleDeviceBinding2((LinearLayout) view, miuixDivider, imageView, imageView2, textView);
                    }
                }
            }
        } else {
            // i is set only on this path because the first lookup passed its id inline. The throw
            // needs i definitely assigned.
            i = ProvisioningViewIds.divider;
        }
        str = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(str);
    }
}
