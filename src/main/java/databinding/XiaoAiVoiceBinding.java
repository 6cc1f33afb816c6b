/*
 * Binds the xiao_ai_voice layout: a NestedScrollView root over fourteen child views, namely
 * section titles, LinearLayout containers and rows, CardView cards, SwitchItemView toggles and
 * text rows. inflate builds the tree and passes it to bind. bind looks each id up in field order
 * and throws on the first one absent, so every public field of a returned binding is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.miui.support.cardview.CardView;
import com.xiaomi.mico.widget.SwitchItemView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;

/** View binding of {@code xiao_ai_voice}. */
public final class XiaoAiVoiceBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView aiTrainTitle;

  @NonNull
  public final LinearLayout aiTrainContainer;

  /**
   * This CardView is the class imported above rather than the androidx one, so a layout view of a
   * different CardView class fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final CardView cardDailyHabit;

  @NonNull
  public final CardView cardPersonalTrain;

  @NonNull
  public final TextView toneGroupTitle;

  @NonNull
  public final LinearLayout toneGroupContainer;

  /**
   * Declared as a plain TextView, so bind needs the view with this id to be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView itemNearbyWakeup;

  @NonNull
  public final SwitchItemView switchContinuousConversation;

  @NonNull
  public final SwitchItemView switchArouseResponse;

  @NonNull
  public final SwitchItemView switchExpertMode;

  /**
   * A LinearLayout row kept apart from tvCurrentTone; bind finds both by searching from rootView,
   * not by searching inside itemTone.
   */
  @NonNull
  public final LinearLayout itemTone;

  @NonNull
  public final TextView tvCurrentTone;

  @NonNull
  public final TextView scheduleTitle;

  @NonNull
  public final CardView itemSchedule;

  private XiaoAiVoiceBinding(@NonNull NestedScrollView rootView, @NonNull TextView aiTrainTitle, @NonNull LinearLayout aiTrainContainer, @NonNull CardView cardDailyHabit, @NonNull CardView cardPersonalTrain, @NonNull TextView toneGroupTitle, @NonNull LinearLayout toneGroupContainer, @NonNull TextView itemNearbyWakeup, @NonNull SwitchItemView switchContinuousConversation, @NonNull SwitchItemView switchArouseResponse, @NonNull SwitchItemView switchExpertMode, @NonNull LinearLayout itemTone, @NonNull TextView tvCurrentTone, @NonNull TextView scheduleTitle, @NonNull CardView itemSchedule) {
    this.rootView = rootView;
    this.aiTrainTitle = aiTrainTitle;
    this.aiTrainContainer = aiTrainContainer;
    this.cardDailyHabit = cardDailyHabit;
    this.cardPersonalTrain = cardPersonalTrain;
    this.toneGroupTitle = toneGroupTitle;
    this.toneGroupContainer = toneGroupContainer;
    this.itemNearbyWakeup = itemNearbyWakeup;
    this.switchContinuousConversation = switchContinuousConversation;
    this.switchArouseResponse = switchArouseResponse;
    this.switchExpertMode = switchExpertMode;
    this.itemTone = itemTone;
    this.tvCurrentTone = tvCurrentTone;
    this.scheduleTitle = scheduleTitle;
    this.itemSchedule = itemSchedule;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static XiaoAiVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XiaoAiVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The tree is inflated unattached so parent only shapes layout params; attachToParent true
    // then adds it once and needs a non-null parent.
    View root = inflater.inflate(R.layout.xiao_ai_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XiaoAiVoiceBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups share one exit: id is overwritten before each, so if the first ten succeed
    // and itemTone is absent, the break leaves id at R.id.itemTone and the message names that
    // entry; later views are not checked at all.
    missingId: {
      id = R.id.aiTrainTitle;
      TextView aiTrainTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiTrainTitle == null) {
        break missingId;
      }
      id = R.id.aiTrainContainer;
      LinearLayout aiTrainContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiTrainContainer == null) {
        break missingId;
      }
      id = R.id.cardDailyHabit;
      CardView cardDailyHabit = ViewBindings.findChildViewById(rootView, id);
      if (cardDailyHabit == null) {
        break missingId;
      }
      id = R.id.cardPersonalTrain;
      CardView cardPersonalTrain = ViewBindings.findChildViewById(rootView, id);
      if (cardPersonalTrain == null) {
        break missingId;
      }
      id = R.id.toneGroupTitle;
      TextView toneGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (toneGroupTitle == null) {
        break missingId;
      }
      id = R.id.toneGroupContainer;
      LinearLayout toneGroupContainer = ViewBindings.findChildViewById(rootView, id);
      if (toneGroupContainer == null) {
        break missingId;
      }
      id = R.id.itemNearbyWakeup;
      // findChildViewById searches the descendants of rootView, and the generic result is cast to
      // TextView on assignment, so a matching id of another class throws ClassCastException, not
      // the missing-id error.
      TextView itemNearbyWakeup = ViewBindings.findChildViewById(rootView, id);
      if (itemNearbyWakeup == null) {
        break missingId;
      }
      id = R.id.switchContinuousConversation;
      // The three SwitchItemView toggles are looked up one after another, and each must be that
      // class or a subclass.
      SwitchItemView switchContinuousConversation = ViewBindings.findChildViewById(rootView, id);
      if (switchContinuousConversation == null) {
        break missingId;
      }
      id = R.id.switchArouseResponse;
      SwitchItemView switchArouseResponse = ViewBindings.findChildViewById(rootView, id);
      if (switchArouseResponse == null) {
        break missingId;
      }
      id = R.id.switchExpertMode;
      SwitchItemView switchExpertMode = ViewBindings.findChildViewById(rootView, id);
      if (switchExpertMode == null) {
        break missingId;
      }
      id = R.id.itemTone;
      LinearLayout itemTone = ViewBindings.findChildViewById(rootView, id);
      if (itemTone == null) {
        break missingId;
      }
      id = R.id.tvCurrentTone;
      TextView tvCurrentTone = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTone == null) {
        break missingId;
      }
      id = R.id.scheduleTitle;
      TextView scheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTitle == null) {
        break missingId;
      }
      id = R.id.itemSchedule;
      CardView itemSchedule = ViewBindings.findChildViewById(rootView, id);
      if (itemSchedule == null) {
        break missingId;
      }
      // Reached only when all fourteen views were found; the root must be a NestedScrollView for
      // the cast.
      return new XiaoAiVoiceBinding((NestedScrollView) rootView, aiTrainTitle, aiTrainContainer, cardDailyHabit, cardPersonalTrain, toneGroupTitle, toneGroupContainer, itemNearbyWakeup, switchContinuousConversation, switchArouseResponse, switchExpertMode, itemTone, tvCurrentTone, scheduleTitle, itemSchedule);
    }
    // getResourceName maps the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

