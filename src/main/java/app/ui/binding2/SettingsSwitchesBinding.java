/*
 * Binds the settings_switches layout: a LinearLayout root with a button, a title bar, a
 * description, a setting item, four switch rows and two seek bars. inflate builds the tree and
 * calls bind, which looks up the ten IDs in a fixed order and creates the holder only when all are
 * present. A missing ID stops the lookups and is reported in a NullPointerException by its
 * resource name, so every field of a returned binding is non-null.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleLongDescAndSwitcher;
import com.xiaomi.mico.setting.SettingItem;

public final class SettingsSwitchesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final SettingItem settingItem;

  @NonNull
  public final TitleLongDescAndSwitcher switchOne;

  @NonNull
  public final TitleLongDescAndSwitcher switchTwo;

  @NonNull
  public final SeekBar seekBarOne;

  @NonNull
  public final TitleLongDescAndSwitcher switchThree;

  @NonNull
  public final SeekBar seekBarTwo;

  @NonNull
  public final TitleLongDescAndSwitcher switchFour;

  /**
   * Private; bind passes the views in this exact order. Four parameters share the
   * TitleLongDescAndSwitcher type and two share SeekBar, so a reordering mistake would compile and
   * silently swap rows.
   */
  private SettingsSwitchesBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull TitleBar titleBar, @NonNull TextView descriptionText,
      @NonNull SettingItem settingItem, @NonNull TitleLongDescAndSwitcher switchOne,
      @NonNull TitleLongDescAndSwitcher switchTwo, @NonNull SeekBar seekBarOne,
      @NonNull TitleLongDescAndSwitcher switchThree, @NonNull SeekBar seekBarTwo,
      @NonNull TitleLongDescAndSwitcher switchFour) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleBar = titleBar;
    this.descriptionText = descriptionText;
    this.settingItem = settingItem;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.seekBarOne = seekBarOne;
    this.switchThree = switchThree;
    this.seekBarTwo = seekBarTwo;
    this.switchFour = switchFour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSwitchesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root's layout params unresolved against any container, and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSwitchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root that bind expects; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.settings_switches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSwitchesBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    // Each break skips straight to the throw after the block, so no lookup after the failing one
    // runs and the constructor is never reached.
    missingId: {
      id = R.id.btn_action;
      // The first lookup; when several views are absent, the one checked earliest in this sequence
      // is the one reported.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.setting_item;
      // SettingItem is a custom view class; a view of another class under setting_item throws
      // ClassCastException on assignment instead of giving null.
      SettingItem settingItem = ViewBindings.findChildViewById(rootView, id);
      if (settingItem == null) {
        break missingId;
      }

      id = R.id.first_switch;
      TitleLongDescAndSwitcher switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = R.id.second_switch;
      TitleLongDescAndSwitcher switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      // The seek bars are checked between the switches (first_seek_bar after second_switch,
      // second_seek_bar after third_switch), so that interleaving decides which ID is reported
      // when several are absent.
      id = R.id.first_seek_bar;
      SeekBar seekBarOne = ViewBindings.findChildViewById(rootView, id);
      if (seekBarOne == null) {
        break missingId;
      }

      id = R.id.third_switch;
      TitleLongDescAndSwitcher switchThree = ViewBindings.findChildViewById(rootView, id);
      if (switchThree == null) {
        break missingId;
      }

      id = R.id.second_seek_bar;
      SeekBar seekBarTwo = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTwo == null) {
        break missingId;
      }

      id = R.id.fourth_switch;
      TitleLongDescAndSwitcher switchFour = ViewBindings.findChildViewById(rootView, id);
      if (switchFour == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new SettingsSwitchesBinding((LinearLayout) rootView, actionButton, titleBar,
          descriptionText, settingItem, switchOne, switchTwo, seekBarOne, switchThree, seekBarTwo,
          switchFour);
    }
    // Converts the failed int ID to its package:type/entry name, for example
    // "<package>:id/fourth_switch" when the last switch row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
