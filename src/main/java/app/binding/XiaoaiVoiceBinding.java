/*
 * Binds the voice settings activity layout's views to typed final fields: cards, groups, items,
 * two switches and four text views. The one-argument inflate delegates with no parent. The
 * three-argument form inflates, optionally attaches, and passes the root to bind. bind resolves
 * thirteen required children in a fixed order and throws naming the first absent one. The private
 * constructor runs only after all thirteen lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import com.miui.support.cardview.CardView;
import com.xiaomi.mico.widget.SwitchItemView;

/** View binding for {@code activity_xiaoai_voice}. */
public final class XiaoaiVoiceBinding implements ViewBinding {
    /**
     * bind casts the supplied root to NestedScrollView; any other top view type throws
     * ClassCastException.
     */
    @NonNull private final NestedScrollView rootView;

    /**
     * groupWakeup and itemSchedule are CardViews like the two cards here, while groupAiTrain,
     * itemNearbyWakeup and itemToneSetting are LinearLayouts; the lookup expects exactly these
     * classes.
     */
    @NonNull public final CardView cardDailyHabit;
    @NonNull public final CardView cardPersonalTrain;
    @NonNull public final LinearLayout groupAiTrain;
    @NonNull public final CardView groupWakeup;
    @NonNull public final LinearLayout itemNearbyWakeup;
    @NonNull public final CardView itemSchedule;
    @NonNull public final LinearLayout itemToneSetting;
    /**
     * Both switches are SwitchItemView, the same widget other bindings in this package expose.
     */
    @NonNull public final SwitchItemView switchArouseResponse;
    @NonNull public final SwitchItemView switchContinuousConversation;
    @NonNull public final TextView titleAiTrain;
    @NonNull public final TextView titleSchedule;
    @NonNull public final TextView titleWakeup;
    @NonNull public final TextView tvToneValue;

    private XiaoaiVoiceBinding(@NonNull NestedScrollView rootView,
                               @NonNull CardView cardDailyHabit, @NonNull CardView cardPersonalTrain, @NonNull LinearLayout groupAiTrain, @NonNull CardView groupWakeup, @NonNull LinearLayout itemNearbyWakeup, @NonNull CardView itemSchedule, @NonNull LinearLayout itemToneSetting, @NonNull SwitchItemView switchArouseResponse, @NonNull SwitchItemView switchContinuousConversation, @NonNull TextView titleAiTrain, @NonNull TextView titleSchedule, @NonNull TextView titleWakeup, @NonNull TextView tvToneValue) {
        this.rootView = rootView;
        this.cardDailyHabit = cardDailyHabit;
        this.cardPersonalTrain = cardPersonalTrain;
        this.groupAiTrain = groupAiTrain;
        this.groupWakeup = groupWakeup;
        this.itemNearbyWakeup = itemNearbyWakeup;
        this.itemSchedule = itemSchedule;
        this.itemToneSetting = itemToneSetting;
        this.switchArouseResponse = switchArouseResponse;
        this.switchContinuousConversation = switchContinuousConversation;
        this.titleAiTrain = titleAiTrain;
        this.titleSchedule = titleSchedule;
        this.titleWakeup = titleWakeup;
        this.tvToneValue = tvToneValue;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static XiaoaiVoiceBinding bind(@NonNull View rootView) {
        // Set before every lookup, so after a break it still holds the id of the missing view.
        int id;
        // Any of the thirteen null checks breaks out to the throw; the block otherwise ends only
        // by returning.
        missingId: {
            id = ViewIds.cardDailyHabit;
            // Searches the descendants of rootView and yields null when no view has the id.
            CardView cardDailyHabit = ViewBindings.findChildViewById(rootView, id);
            if (cardDailyHabit == null) {
                break missingId;
            }

            id = ViewIds.cardPersonalTrain;
            CardView cardPersonalTrain = ViewBindings.findChildViewById(rootView, id);
            if (cardPersonalTrain == null) {
                break missingId;
            }

            id = ViewIds.groupAiTrain;
            LinearLayout groupAiTrain = ViewBindings.findChildViewById(rootView, id);
            if (groupAiTrain == null) {
                break missingId;
            }

            id = ViewIds.groupWakeup;
            CardView groupWakeup = ViewBindings.findChildViewById(rootView, id);
            if (groupWakeup == null) {
                break missingId;
            }

            id = ViewIds.itemNearbyWakeup;
            LinearLayout itemNearbyWakeup = ViewBindings.findChildViewById(rootView, id);
            if (itemNearbyWakeup == null) {
                break missingId;
            }

            id = ViewIds.itemSchedule;
            CardView itemSchedule = ViewBindings.findChildViewById(rootView, id);
            if (itemSchedule == null) {
                break missingId;
            }

            id = ViewIds.itemToneSetting;
            LinearLayout itemToneSetting = ViewBindings.findChildViewById(rootView, id);
            if (itemToneSetting == null) {
                break missingId;
            }

            id = ViewIds.switchArouseResponse;
            // If switchArouseResponse and tvToneValue were both missing, the check here would fail
            // first and name switchArouseResponse, because lookups run in field order.
            SwitchItemView switchArouseResponse = ViewBindings.findChildViewById(rootView, id);
            if (switchArouseResponse == null) {
                break missingId;
            }

            id = ViewIds.switchContinuousConversation;
            SwitchItemView switchContinuousConversation = ViewBindings.findChildViewById(rootView, id);
            if (switchContinuousConversation == null) {
                break missingId;
            }

            id = ViewIds.titleAiTrain;
            TextView titleAiTrain = ViewBindings.findChildViewById(rootView, id);
            if (titleAiTrain == null) {
                break missingId;
            }

            id = ViewIds.titleSchedule;
            TextView titleSchedule = ViewBindings.findChildViewById(rootView, id);
            if (titleSchedule == null) {
                break missingId;
            }

            id = ViewIds.titleWakeup;
            TextView titleWakeup = ViewBindings.findChildViewById(rootView, id);
            if (titleWakeup == null) {
                break missingId;
            }

            id = ViewIds.tvToneValue;
            TextView tvToneValue = ViewBindings.findChildViewById(rootView, id);
            if (tvToneValue == null) {
                break missingId;
            }

            // The cast follows all lookups, so a missing child is reported before a wrong root
            // type.
            return new XiaoaiVoiceBinding((NestedScrollView) rootView, cardDailyHabit, cardPersonalTrain, groupAiTrain, groupWakeup, itemNearbyWakeup, itemSchedule, itemToneSetting, switchArouseResponse, switchContinuousConversation, titleAiTrain, titleSchedule, titleWakeup, tvToneValue);
        }
        // getResourceName converts the numeric id into its package:type/entry name for the
        // message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Convenience overload for a detached root.
     */
    @NonNull
    public static XiaoaiVoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the root no layout params from a parent, and attach false keeps
        // addView from seeing null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XiaoaiVoiceBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout params without the view being added; any attach is
        // done by hand below.
        View root = inflater.inflate(LayoutIds.activity_xiaoai_voice, parent, false);
        // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows the attach, so a missing view throws after the root has been added to
        // parent.
        return bind(root);
    }
}
