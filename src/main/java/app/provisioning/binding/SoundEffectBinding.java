package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of the sound-effect screen. There are three parallel rows (balance, power, pure), each
 * with a container, check mark, title and description. bind guarantees all of them are non-null.
 */
public final class SoundEffectBinding implements ViewBinding {
    public final Button confirmButton;
    public final ImageView effectCheckBalance;
    public final ImageView effectCheckPower;
    public final ImageView effectCheckPure;
    public final TextView effectDescBalance;
    public final TextView effectDescPower;
    public final TextView effectDescPure;
    public final ConstraintLayout effectItemBalance;
    public final ConstraintLayout effectItemPower;
    public final ConstraintLayout effectItemPure;
    public final TextView effectTitleBalance;
    public final TextView effectTitlePower;
    public final TextView effectTitlePure;
    private final LinearLayout rootView;

    /**
     * Arguments follow the lookup order in bind: the button, then the three checks, three
     * descriptions, three items and three titles. Within each group the order is balance, power,
     * pure. The compiler cannot tell arguments of one type apart, so reordering any group silently
     * swaps rows.
     */
    private SoundEffectBinding(LinearLayout linearLayout, Button button, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView, TextView textView2, TextView textView3, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = linearLayout;
        this.confirmButton = button;
        this.effectCheckBalance = imageView;
        this.effectCheckPower = imageView2;
        this.effectCheckPure = imageView3;
        this.effectDescBalance = textView;
        this.effectDescPower = textView2;
        this.effectDescPure = textView3;
        this.effectItemBalance = constraintLayout;
        this.effectItemPower = constraintLayout2;
        this.effectItemPure = constraintLayout3;
        this.effectTitleBalance = textView4;
        this.effectTitlePower = textView5;
        this.effectTitlePure = textView6;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToParent is applied by addView instead of by the inflater, so the binding's root is
     * the inflated layout even when attached. A null viewGroup with attachToParent true throws at
     * addView.
     */
    public static SoundEffectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(ProvisioningLayouts.provisioning_fragment_sound_effect, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Fourteen views are checked in a fixed order and only the first missing one is reported. A
     * layout missing several of them reveals them one failure at a time.
     */
    public static SoundEffectBinding bind(View view) {
        int i;
        String str;
        // i is reassigned before every lookup so the failure message below names the view that was
        // absent.
        i = ProvisioningViewIds.btn_confirm;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = ProvisioningViewIds.effect_check_balance;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = ProvisioningViewIds.effect_check_power;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    i = ProvisioningViewIds.effect_check_pure;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView3 != null) {
                        i = ProvisioningViewIds.effect_desc_balance;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = ProvisioningViewIds.effect_desc_power;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                i = ProvisioningViewIds.effect_desc_pure;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView3 != null) {
                                    i = ProvisioningViewIds.effect_item_balance;
                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                    if (constraintLayout != null) {
                                        i = ProvisioningViewIds.effect_item_power;
                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                        if (constraintLayout2 != null) {
                                            i = ProvisioningViewIds.effect_item_pure;
                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                            if (constraintLayout3 != null) {
                                                i = ProvisioningViewIds.effect_title_balance;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView4 != null) {
                                                    i = ProvisioningViewIds.effect_title_power;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView5 != null) {
                                                        i = ProvisioningViewIds.effect_title_pure;
                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView6 != null) {
                                                            // The root view itself is cast to LinearLayout, so
                                                            // any other root type throws a ClassCastException
                                                            // here.
                                                            return new SoundEffectBinding((LinearLayout) view, button, imageView, imageView2, imageView3, textView, textView2, textView3, constraintLayout, constraintLayout2, constraintLayout3, textView4, textView5, textView6);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id back into its resource name for the message.
        str = "Missing required view with ID: ".concat(view.getResources().getResourceName(i));
        throw new NullPointerException(str);
    }
}
