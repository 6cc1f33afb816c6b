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
 * One device row in the completion list, made of a divider, an icon and a name, all required.
 */
public final class CompleteSuccessDeviceBinding implements ViewBinding {
    public final MiuixDivider divider;
    public final ImageView deviceIcon;
    public final TextView deviceName;
    private final LinearLayout rootView;

    private CompleteSuccessDeviceBinding(LinearLayout linearLayout, MiuixDivider miuixDivider, ImageView imageView, TextView textView) {
        this.rootView = linearLayout;
        this.divider = miuixDivider;
        this.deviceIcon = imageView;
        this.deviceName = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CompleteSuccessDeviceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is done by addView, so bind always receives the inflated row rather than the
        // parent.
        View inflate = layoutInflater.inflate(ProvisioningLayouts.provisioning_item_complete_success_device, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CompleteSuccessDeviceBinding bind(View view) {
        int i;
        String str;
        // The first lookup passes its id directly, so the else branch must set i. Java's
        // definite-assignment rule requires i to be assigned on every path that reaches the throw.
        MiuixDivider miuixDivider = (MiuixDivider) ViewBindings.findChildViewById(view, ProvisioningViewIds.divider);
        if (miuixDivider != null) {
            i = ProvisioningViewIds.iv_device_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ProvisioningViewIds.tv_device_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    // This is an unchecked cast, so the row's root must be a LinearLayout.
                    return new CompleteSuccessDeviceBinding((LinearLayout) view, miuixDivider, imageView, textView);
                }
            }
        } else {
            i = ProvisioningViewIds.divider;
        }
        str = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(str);
    }
}
