/*
 * Holds typed references to the twenty-two named views of the feedback form layout plus its
 * LinearLayout root. inflate builds the tree from mine_activity_feedback_form and passes the root
 * to bind, which looks up each view by ID in a fixed order and constructs the holder only after
 * every lookup has succeeded. The first absent view stops the lookups and is reported by resource
 * name in a NullPointerException, so a binding that is returned never has a null field. The
 * references are set once in the constructor and the class keeps no other state.
 */
package app.binding.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;
import com.xiaomi.mico.widget.SegmentedControlsView;

public final class FeedbackFormBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed LinearLayout because bind casts the
   * supplied view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout contactCard;

  @NonNull
  public final LinearLayout deviceInfoCard;

  @NonNull
  public final LinearLayout problemTypeCard;

  @NonNull
  public final CheckBox uploadLogCheckBox;

  @NonNull
  public final LinearLayout timeTagsContainer;

  @NonNull
  public final EditText contactInput;

  @NonNull
  public final EditText contentInput;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final LinearLayout addImageLayout;

  @NonNull
  public final LinearLayout imageUploadLayout;

  @NonNull
  public final LinearLayout problemTimeLayout;

  @NonNull
  public final LinearLayout problemTypeLayout;

  @NonNull
  public final SegmentedControlsView segmentTabs;

  @NonNull
  public final TextView addImageText;

  @NonNull
  public final TextView dateTagText;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final TextView inputTitleText;

  @NonNull
  public final TextView problemTimeValueText;

  @NonNull
  public final TextView problemTypeValueText;

  @NonNull
  public final TextView timeTagText;

  @NonNull
  public final TextView wordCountText;

  /**
   * Private, so instances come only from bind, which passes the found views in the same order as
   * this parameter list; swapping two arguments of the same type here would compile but bind the
   * wrong views.
   */
  private FeedbackFormBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton,
      @NonNull LinearLayout contactCard, @NonNull LinearLayout deviceInfoCard,
      @NonNull LinearLayout problemTypeCard, @NonNull CheckBox uploadLogCheckBox,
      @NonNull LinearLayout timeTagsContainer, @NonNull EditText contactInput,
      @NonNull EditText contentInput, @NonNull ImageView deviceIcon,
      @NonNull LinearLayout addImageLayout, @NonNull LinearLayout imageUploadLayout,
      @NonNull LinearLayout problemTimeLayout, @NonNull LinearLayout problemTypeLayout,
      @NonNull SegmentedControlsView segmentTabs, @NonNull TextView addImageText,
      @NonNull TextView dateTagText, @NonNull TextView deviceNameText,
      @NonNull TextView inputTitleText, @NonNull TextView problemTimeValueText,
      @NonNull TextView problemTypeValueText, @NonNull TextView timeTagText,
      @NonNull TextView wordCountText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.contactCard = contactCard;
    this.deviceInfoCard = deviceInfoCard;
    this.problemTypeCard = problemTypeCard;
    this.uploadLogCheckBox = uploadLogCheckBox;
    this.timeTagsContainer = timeTagsContainer;
    this.contactInput = contactInput;
    this.contentInput = contentInput;
    this.deviceIcon = deviceIcon;
    this.addImageLayout = addImageLayout;
    this.imageUploadLayout = imageUploadLayout;
    this.problemTimeLayout = problemTimeLayout;
    this.problemTypeLayout = problemTypeLayout;
    this.segmentTabs = segmentTabs;
    this.addImageText = addImageText;
    this.dateTagText = dateTagText;
    this.deviceNameText = deviceNameText;
    this.inputTitleText = inputTitleText;
    this.problemTimeValueText = problemTimeValueText;
    this.problemTypeValueText = problemTypeValueText;
    this.timeTagText = timeTagText;
    this.wordCountText = wordCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the form's own root, which is
    // what bind needs; passing parent still lets the root's layout params be generated for that
    // container. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.mine_activity_feedback_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackFormBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, which the code after the block turns into the error message.
    int id;
    // The labeled block works as a forward jump: each failed lookup breaks straight to the throw
    // below, skipping the remaining lookups and the constructor, while full success leaves through
    // the return inside the block.
    missingId: {
      id = R.id.btn_submit;
      // findChildViewById searches the views under rootView and returns null when none has this
      // ID; its generic result is cast on assignment, so a view of another class under this ID
      // throws ClassCastException instead of reaching the null check.
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so if card_contact and tv_word_count are both absent only
      // card_contact is named, because the break happens before the later lookup runs.
      id = R.id.card_contact;
      LinearLayout contactCard = ViewBindings.findChildViewById(rootView, id);
      if (contactCard == null) {
        break missingId;
      }

      id = R.id.card_device_info;
      LinearLayout deviceInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoCard == null) {
        break missingId;
      }

      id = R.id.card_problem_type;
      LinearLayout problemTypeCard = ViewBindings.findChildViewById(rootView, id);
      if (problemTypeCard == null) {
        break missingId;
      }

      id = R.id.cb_upload_log;
      CheckBox uploadLogCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogCheckBox == null) {
        break missingId;
      }

      id = R.id.container_time_tags;
      LinearLayout timeTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeTagsContainer == null) {
        break missingId;
      }

      id = R.id.et_contact;
      EditText contactInput = ViewBindings.findChildViewById(rootView, id);
      if (contactInput == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText contentInput = ViewBindings.findChildViewById(rootView, id);
      if (contentInput == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.layout_add_image;
      LinearLayout addImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (addImageLayout == null) {
        break missingId;
      }

      id = R.id.layout_image_upload;
      LinearLayout imageUploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageUploadLayout == null) {
        break missingId;
      }

      id = R.id.layout_problem_time;
      LinearLayout problemTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (problemTimeLayout == null) {
        break missingId;
      }

      id = R.id.layout_problem_type;
      LinearLayout problemTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (problemTypeLayout == null) {
        break missingId;
      }

      id = R.id.segment_tabs;
      // The custom SegmentedControlsView is found the same way; the layout has to declare that
      // class, or a subclass, under segment_tabs for the assignment to succeed.
      SegmentedControlsView segmentTabs = ViewBindings.findChildViewById(rootView, id);
      if (segmentTabs == null) {
        break missingId;
      }

      id = R.id.tv_add_image;
      TextView addImageText = ViewBindings.findChildViewById(rootView, id);
      if (addImageText == null) {
        break missingId;
      }

      id = R.id.tv_date_tag;
      TextView dateTagText = ViewBindings.findChildViewById(rootView, id);
      if (dateTagText == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.tv_input_title;
      TextView inputTitleText = ViewBindings.findChildViewById(rootView, id);
      if (inputTitleText == null) {
        break missingId;
      }

      id = R.id.tv_problem_time_value;
      TextView problemTimeValueText = ViewBindings.findChildViewById(rootView, id);
      if (problemTimeValueText == null) {
        break missingId;
      }

      id = R.id.tv_problem_type_value;
      TextView problemTypeValueText = ViewBindings.findChildViewById(rootView, id);
      if (problemTypeValueText == null) {
        break missingId;
      }

      id = R.id.tv_time_tag;
      TextView timeTagText = ViewBindings.findChildViewById(rootView, id);
      if (timeTagText == null) {
        break missingId;
      }

      // Last lookup; any view absent from the layout is caught by one of these checks before the
      // constructor runs.
      id = R.id.tv_word_count;
      TextView wordCountText = ViewBindings.findChildViewById(rootView, id);
      if (wordCountText == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups found a view. The root cast happens last, so a
      // non-LinearLayout root throws ClassCastException even when every child is present.
      return new FeedbackFormBinding((LinearLayout) rootView, submitButton, contactCard,
          deviceInfoCard, problemTypeCard, uploadLogCheckBox, timeTagsContainer, contactInput,
          contentInput, deviceIcon, addImageLayout, imageUploadLayout, problemTimeLayout,
          problemTypeLayout, segmentTabs, addImageText, dateTagText, deviceNameText, inputTitleText,
          problemTimeValueText, problemTypeValueText, timeTagText, wordCountText);
    }
    // getResourceName turns the int ID into a package:type/entry string; for example, a missing
    // tv_word_count produces the message "Missing required view with ID:
    // <package>:id/tv_word_count".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
