package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the sleep-mode provisioning screen. Every field of a built instance is non-null,
 * because bind throws otherwise.
 */
public final class SleepModeBinding implements ViewBinding {
    public final LottieAnimationView animationView;
    public final Button completeButton;
    public final LinearLayout endTimeLayout;
    public final TextView endTimeText;
    public final ImageView imageView;
    private final LinearLayout rootView;
    public final TextView skipText;
    public final LinearLayout startTimeLayout;
    public final TextView startTimeText;
    public final TextView descText;

    /**
     * Arguments follow the lookup order in bind, not the field order. The TextView and
     * LinearLayout arguments would still compile if swapped, and would wire the wrong views.
     */
    private SleepModeBinding(LinearLayout linearLayout, LottieAnimationView lottieAnimationView, Button button, TextView textView, LinearLayout linearLayout2, ImageView imageView, LinearLayout linearLayout3, TextView textView2, TextView textView3, TextView textView4) {
        this.rootView = linearLayout;
        this.animationView = lottieAnimationView;
        this.completeButton = button;
        this.skipText = textView;
        this.endTimeLayout = linearLayout2;
        this.imageView = imageView;
        this.startTimeLayout = linearLayout3;
        this.descText = textView2;
        this.endTimeText = textView3;
        this.startTimeText = textView4;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching and then adds the view by hand, so the returned root is always
     * the inflated view, never the parent. viewGroup must be non-null when attachToParent is true.
     */
    public static SleepModeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(ProvisioningLayouts.provisioning_fragment_sleep_mode, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static SleepModeBinding bind(View view) {
        int i;
        String str;
        // i always holds the id currently being looked up, so the exception below names the first
        // missing view.
        i = ProvisioningViewIds.animation_view;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
        if (lottieAnimationView != null) {
            i = ProvisioningViewIds.btn_complete;
            Button button = (Button) ViewBindings.findChildViewById(view, i);
            if (button != null) {
                i = ProvisioningViewIds.btn_skip;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = ProvisioningViewIds.end_time_layout;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout != null) {
                        i = ProvisioningViewIds.img_view;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = ProvisioningViewIds.start_time_layout;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout2 != null) {
                                i = ProvisioningViewIds.tv_desc;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView2 != null) {
                                    i = ProvisioningViewIds.tv_end_time;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView3 != null) {
                                        i = ProvisioningViewIds.tv_start_time;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView4 != null) {
                                            // The root is cast without a check, so a layout whose
                                            // top element is not a LinearLayout fails here with a
                                            // ClassCastException.
                                            return new SleepModeBinding((LinearLayout) view, lottieAnimationView, button, textView, linearLayout, imageView, linearLayout2, textView2, textView3, textView4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        str = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(str);
    }
}
