/*
 * Holds the seven required children of an inflated night_mode_setting tree: three SwitchItemView
 * rows, two SettingItemView rows and two LinearLayout containers. Either inflate overload passes
 * the root to bind. bind looks each child up in declaration order and builds the instance only
 * when all exist; otherwise it throws, naming the first missing id. The fields are final and
 * public, fixed at construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.xiaomi.mico.R;
import com.xiaomi.mico.widget.SettingItemView;
import com.xiaomi.mico.widget.SwitchItemView;

/**
 * Binding for the sleep (night) mode page: the main switch, the start and stop times in the detail
 * block, and the night light and screen-off switches in the extra group.
 */
public final class NightModeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only checks that the views under these ids are SwitchItemView or SettingItemView as
   * declared. Nothing in this binding sets their state.
   */
  @NonNull
  public final SwitchItemView nightModeSwitch;

  @NonNull
  public final LinearLayout nightModeDetailContainer;

  @NonNull
  public final SettingItemView startTimeItem;

  @NonNull
  public final SettingItemView stopTimeItem;

  @NonNull
  public final LinearLayout extraSettingsGroup;

  @NonNull
  public final SwitchItemView nightLightSwitch;

  @NonNull
  public final SwitchItemView sleepScreenOffSwitch;

  /**
   * Private; only bind calls it. The three SwitchItemView parameters sit apart in the list, so
   * their order in bind's call decides which switch each field refers to.
   */
  private NightModeSettingBinding(@NonNull LinearLayout rootView, @NonNull SwitchItemView nightModeSwitch,
      @NonNull LinearLayout nightModeDetailContainer, @NonNull SettingItemView startTimeItem,
      @NonNull SettingItemView stopTimeItem, @NonNull LinearLayout extraSettingsGroup,
      @NonNull SwitchItemView nightLightSwitch, @NonNull SwitchItemView sleepScreenOffSwitch) {
    this.rootView = rootView;
    this.nightModeSwitch = nightModeSwitch;
    this.nightModeDetailContainer = nightModeDetailContainer;
    this.startTimeItem = startTimeItem;
    this.stopTimeItem = stopTimeItem;
    this.extraSettingsGroup = extraSettingsGroup;
    this.nightLightSwitch = nightLightSwitch;
    this.sleepScreenOffSwitch = sleepScreenOffSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NightModeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NightModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attachment, when requested, happens below so the returned view
    // stays the layout root.
    View root = inflater.inflate(R.layout.night_mode_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NightModeSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First lookup. A layout lacking night_mode_switch fails here, and none of the other six ids
      // are searched.
      id = R.id.night_mode_switch;
      SwitchItemView nightModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nightModeSwitch == null) {
        break missingId;
      }
      id = R.id.night_mode_detail_container;
      LinearLayout nightModeDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (nightModeDetailContainer == null) {
        break missingId;
      }
      id = R.id.start_time_item;
      SettingItemView startTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (startTimeItem == null) {
        break missingId;
      }
      id = R.id.stop_time_item;
      SettingItemView stopTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (stopTimeItem == null) {
        break missingId;
      }
      id = R.id.extra_settings_group;
      LinearLayout extraSettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraSettingsGroup == null) {
        break missingId;
      }
      id = R.id.night_light_switch;
      // A view of another class under night_light_switch throws ClassCastException from this typed
      // lookup, not the missing-id error.
      SwitchItemView nightLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nightLightSwitch == null) {
        break missingId;
      }
      id = R.id.sleep_screen_off_switch;
      SwitchItemView sleepScreenOffSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sleepScreenOffSwitch == null) {
        break missingId;
      }
      return new NightModeSettingBinding((LinearLayout) rootView, nightModeSwitch,
          nightModeDetailContainer, startTimeItem, stopTimeItem, extraSettingsGroup,
          nightLightSwitch, sleepScreenOffSwitch);
    }
    // id still holds the value of the failed lookup here. For example, a missing stop_time_item
    // yields a message with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
