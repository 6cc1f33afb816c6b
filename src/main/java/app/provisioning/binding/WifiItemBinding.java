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
 * One Wi-Fi network row, holding wifi5gIcon, the signal icon, the saved label and the SSID, all
 * required.
 */
public final class WifiItemBinding implements ViewBinding {
    public final ImageView signalIcon;
    public final ImageView wifi5gIcon;
    public final TextView wifiSavedText;
    public final TextView wifiSsidText;
    private final LinearLayout rootView;

    /**
     * The first ImageView argument is wifi5gIcon, which matches the lookup order rather than the
     * field order. The two ImageView and the two TextView arguments would swap silently if
     * reordered.
     */
    private WifiItemBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.wifi5gIcon = imageView;
        this.signalIcon = imageView2;
        this.wifiSavedText = textView;
        this.wifiSsidText = textView2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static WifiItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(ProvisioningLayouts.provisioning_item_wifi, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static WifiItemBinding bind(View view) {
        int i;
        String str;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, ProvisioningViewIds.iv_5g);
        if (imageView != null) {
            i = ProvisioningViewIds.iv_signal;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = ProvisioningViewIds.tv_wifi_saved;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = ProvisioningViewIds.tv_wifi_ssid;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        return new WifiItemBinding((LinearLayout) view, imageView, imageView2, textView, textView2);
                    }
                }
            }
        } else {
            // i is assigned here because the first lookup passed iv_5g inline, and i must be set
            // on every path that reaches the throw.
            i = ProvisioningViewIds.iv_5g;
        }
        // Only the first missing view in lookup order is reported.
        str = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(str);
    }
}
