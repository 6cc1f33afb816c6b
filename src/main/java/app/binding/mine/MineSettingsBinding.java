package app.binding.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;
import com.xiaomi.mico.widget.SettingItemView;

/**
 * Binding for mine_settings_list, the rows of the Mine page (included by mine_fragment_main).
 */
public final class MineSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingItemView thirdPartyAccountItem;

  @NonNull
  public final SettingItemView musicSourceItem;

  @NonNull
  public final SettingItemView coinBalanceItem;

  @NonNull
  public final SettingItemView settingAppUpgrade;

  @NonNull
  public final SettingItemView settingMemory;

  @NonNull
  public final SettingItemView contactsItem;

  @NonNull
  public final SettingItemView deviceUpgradeItem;

  @NonNull
  public final SettingItemView helpFeedbackItem;

  @NonNull
  public final SettingItemView usageHelpItem;

  @NonNull
  public final SettingItemView moreSettingsItem;

  @NonNull
  public final SettingItemView extraSettingItem;

  private MineSettingsBinding(@NonNull LinearLayout rootView, @NonNull SettingItemView thirdPartyAccountItem, @NonNull SettingItemView musicSourceItem, @NonNull SettingItemView coinBalanceItem, @NonNull SettingItemView settingAppUpgrade, @NonNull SettingItemView settingMemory, @NonNull SettingItemView contactsItem, @NonNull SettingItemView deviceUpgradeItem, @NonNull SettingItemView helpFeedbackItem, @NonNull SettingItemView usageHelpItem, @NonNull SettingItemView moreSettingsItem, @NonNull SettingItemView extraSettingItem) {
    this.rootView = rootView;
    this.thirdPartyAccountItem = thirdPartyAccountItem;
    this.musicSourceItem = musicSourceItem;
    this.coinBalanceItem = coinBalanceItem;
    this.settingAppUpgrade = settingAppUpgrade;
    this.settingMemory = settingMemory;
    this.contactsItem = contactsItem;
    this.deviceUpgradeItem = deviceUpgradeItem;
    this.helpFeedbackItem = helpFeedbackItem;
    this.usageHelpItem = usageHelpItem;
    this.moreSettingsItem = moreSettingsItem;
    this.extraSettingItem = extraSettingItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thirdPartyAccountItem;
      SettingItemView thirdPartyAccountItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyAccountItem == null) {
        break missingId;
      }

      id = R.id.musicSourceItem;
      SettingItemView musicSourceItem = ViewBindings.findChildViewById(rootView, id);
      if (musicSourceItem == null) {
        break missingId;
      }

      id = R.id.coinBalanceItem;
      SettingItemView coinBalanceItem = ViewBindings.findChildViewById(rootView, id);
      if (coinBalanceItem == null) {
        break missingId;
      }

      id = R.id.settingAppUpgrade;
      SettingItemView settingAppUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (settingAppUpgrade == null) {
        break missingId;
      }

      id = R.id.settingMemory;
      SettingItemView settingMemory = ViewBindings.findChildViewById(rootView, id);
      if (settingMemory == null) {
        break missingId;
      }

      id = R.id.contactsItem;
      SettingItemView contactsItem = ViewBindings.findChildViewById(rootView, id);
      if (contactsItem == null) {
        break missingId;
      }

      id = R.id.deviceUpgradeItem;
      SettingItemView deviceUpgradeItem = ViewBindings.findChildViewById(rootView, id);
      if (deviceUpgradeItem == null) {
        break missingId;
      }

      id = R.id.helpFeedbackItem;
      SettingItemView helpFeedbackItem = ViewBindings.findChildViewById(rootView, id);
      if (helpFeedbackItem == null) {
        break missingId;
      }

      id = R.id.usageHelpItem;
      SettingItemView usageHelpItem = ViewBindings.findChildViewById(rootView, id);
      if (usageHelpItem == null) {
        break missingId;
      }

      id = R.id.moreSettingsItem;
      SettingItemView moreSettingsItem = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingsItem == null) {
        break missingId;
      }

      id = R.id.extraSettingItem;
      SettingItemView extraSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (extraSettingItem == null) {
        break missingId;
      }

      return new MineSettingsBinding((LinearLayout) rootView, thirdPartyAccountItem, musicSourceItem, coinBalanceItem, settingAppUpgrade, settingMemory, contactsItem, deviceUpgradeItem, helpFeedbackItem, usageHelpItem, moreSettingsItem, extraSettingItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
