/*
 * Compound view with three rows, filled from a TrafficInfo through setData: the speaker's
 * location, a home address and an office address. Home and office are parsed from the JSON strings
 * in origination and destination, and an address whose lat and lng are both 0 is shown as not set.
 * The speaker row holds an index into earthquake_location_options, which is matched against home
 * and office by exact coordinates. When the info has no speaker location, the device's earthquake
 * config is fetched to supply one. Tapping home or office starts an address picker on the hosting
 * Activity, and tapping the speaker row opens a single-choice dialog.
 */
package com.xiaomi.mico.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.LbsResponse;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.widget.TitleDescAndIcon;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.device.DeviceHelper;

import java.util.List;

public class EarthquakeLocationSettingView extends LinearLayout{

  /**
   * Bound in onFinishInflate, so setData must not run before inflation finishes.
   */
  @BindView(R.id.mico_address) TitleDescAndIcon micoAddress;
  @BindView(R.id.home_address) TitleDescAndIcon homeAddress;
  @BindView(R.id.office_address) TitleDescAndIcon officeAddress;

  /**
   * Index of the speaker's location: 0 is home, 1 is office, and 2 or more shows the "other" text.
   * getMicoAddress treats every value except 0 as office.
   */
  private int micoSelection = 0;
  private ThirdPartyResponse.TrafficAddress homeTrafficAddress;
  private ThirdPartyResponse.TrafficAddress officeTrafficAddress;
  /**
   * Values from the last setData, returned by getArriveTime and getMode.
   */
  private String arriveTime = "";
  private int mode = 0;
  private List plateInfos;
  private ThirdPartyResponse.TrafficInfo trafficInfo;

  public EarthquakeLocationSettingView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Shows the chosen label and stores its index, which getMicoAddress then maps to home or office.
   */
  private void onMicoModeSelected(DialogInterface dialog, int which) {
    micoAddress.setDescription(getResources().getStringArray(R.array.earthquake_location_options)[which]);
    micoSelection = which;
    dialog.dismiss();
  }

  /**
   * Empty JSON and JSON with lat and lng both 0 both show the not-set text. In the second case
   * homeTrafficAddress still holds the parsed zero-coordinate address, so getHomeAddress and
   * getMicoAddress can return it.
   */
  private void applyHomeAddressJson(String addressJson) {
    if (!TextUtils.isEmpty(addressJson)) {
      homeTrafficAddress = ThirdPartyResponse.TrafficAddress.from(addressJson);
      if ((homeTrafficAddress.lng != 0) || (homeTrafficAddress.lat != 0)) {
        setHomeAddress(homeTrafficAddress);
      } else {
        homeAddress.setDescription(getContext().getString(R.string.traffic_home_company_not_set));
      }
    } else {
      homeAddress.setDescription(getContext().getString(R.string.traffic_home_company_not_set));
    }
  }

  /**
   * If the info has no speaker location, the device's earthquake config is fetched. A named config
   * becomes a TrafficAddress whose JSON is written into both speakerLocation and origination, so
   * it also becomes the home address; the speaker row is then matched. An empty body, "{}", or an
   * unnamed config updates nothing. A failed request still refreshes from the existing info.
   */
  private void resolveMicoAddress(final ThirdPartyResponse.TrafficInfo info) {
    if (!TextUtils.isEmpty(info.speakerLocation)) {
      refreshMicoAddress(info);
    } else {
      DeviceHelper.getEarthQuakeConfig(MicoManager.getInstance().getCurrentMicoID(), new ApiRequest.Listener<String>() {
        @Override
        public void onSuccess(String data) {
          if (!ContainerUtil.isEmpty(data) && !data.equals("{}")) {
            LbsResponse.EarthQuakeAlarmConfig alarmConfig = GsonUtil.fromJsonClass(data, LbsResponse.EarthQuakeAlarmConfig.class);
            if (!ContainerUtil.isEmpty(alarmConfig.name)) {
              ThirdPartyResponse.TrafficAddress trafficAddress = new ThirdPartyResponse.TrafficAddress(alarmConfig);
              String json = GsonUtil.toJson2(trafficAddress);
              info.speakerLocation = json;
              info.origination = json;
              applyHomeAddressJson(json);
              refreshMicoAddress(info);
            }
          }
        }

        @Override
        public void onFailure(ApiError error) {
          refreshMicoAddress(info);
        }
      });
    }
  }

  private void refreshMicoAddress(ThirdPartyResponse.TrafficInfo info) {
    // Equality on both coordinates picks the index. Home is checked first, so an address equal to
    // both counts as home, and one matching neither keeps the current micoSelection.
    ThirdPartyResponse.TrafficAddress address = ThirdPartyResponse.TrafficAddress.from(info.speakerLocation);
    if (address != null) {
      if (homeTrafficAddress != null && homeTrafficAddress.lat == address.lat && homeTrafficAddress.lng == address.lng) {
        micoSelection = 0;
      } else if (officeTrafficAddress != null && officeTrafficAddress.lat == address.lat && officeTrafficAddress.lng == address.lng) {
        micoSelection = 1;
      }
    }

    // For example, a selection of 1 shows the second label of the options array, while 2 or more
    // shows the "other" string.
    if (micoSelection < 2) {
      micoAddress.setDescription(getResources().getStringArray(R.array.earthquake_location_options)[micoSelection]);
    } else {
      micoAddress.setDescription(getResources().getString(R.string.earthquake_location_other));
    }
  }

  public String getArriveTime() {
    return arriveTime;
  }

  public ThirdPartyResponse.TrafficAddress getHomeAddress() {
    return homeTrafficAddress;
  }

  public ThirdPartyResponse.TrafficAddress getMicoAddress() {
    return micoSelection == 0 ? homeTrafficAddress : officeTrafficAddress;
  }

  public int getMode() {
    return mode;
  }

  public ThirdPartyResponse.TrafficAddress getOfficeAddress() {
    return officeTrafficAddress;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  @OnClick({R.id.mico_address, R.id.home_address, R.id.office_address})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.home_address:
        Intent intent = new Intent(getContext(), AddressSelectionActivity.class);
        intent.putExtra("custome_title", getContext().getString(R.string.traffice_home_address_title));
        if (homeTrafficAddress != null) {
          intent.putExtra("SELECTED_ADDRESS", homeTrafficAddress.toPOIResponse());
        }

        ((Activity) getContext()).startActivityForResult(intent, 991);
        break;
      case R.id.mico_address:
        // The dialog opens with the current micoSelection checked.
        new CommonAlertDialog.Builder(getContext())
            .setSingleChoiceItems(R.array.earthquake_location_options, micoSelection, (dialog, which) -> onMicoModeSelected(dialog, which))
            .create()
            .show();
        break;
      case R.id.office_address:
        intent = new Intent(getContext(), AddressSelectionActivity.class);
        intent.putExtra("custome_title", getContext().getString(R.string.traffice_office_address_title));
        if (officeTrafficAddress != null) {
          intent.putExtra("SELECTED_ADDRESS", officeTrafficAddress.toPOIResponse());
        }

        ((Activity) getContext()).startActivityForResult(intent, 992);
        break;
    }
  }

  /**
   * Home is applied before the speaker row is resolved, so refreshMicoAddress can compare against
   * it. Office follows the same rule, where lat and lng both 0 mean not set.
   */
  public void setData(ThirdPartyResponse.TrafficInfo info) {
    trafficInfo = info;
    applyHomeAddressJson(info.origination);
    if (!TextUtils.isEmpty(info.destination)) {
      officeTrafficAddress = ThirdPartyResponse.TrafficAddress.from(info.destination);
      if ((officeTrafficAddress.lat != 0) || (officeTrafficAddress.lng != 0)) {
        setOfficeAddress(officeTrafficAddress);
      } else {
        officeAddress.setDescription(getContext().getString(R.string.traffic_home_company_not_set));
      }
    } else {
      officeAddress.setDescription(getContext().getString(R.string.traffic_home_company_not_set));
    }

    resolveMicoAddress(info);
    mode = info.navigationMode;
    arriveTime = info.arriveTime;
  }

  /**
   * Stores the address and shows it as "city district name".
   */
  public void setHomeAddress(ThirdPartyResponse.TrafficAddress address) {
    homeTrafficAddress = address;
    homeAddress.setDescription(String.format("%s %s %s", address.city, address.district, address.name));
  }

  public void setOfficeAddress(ThirdPartyResponse.TrafficAddress address) {
    officeTrafficAddress = address;
    officeAddress.setDescription(String.format("%s %s %s", address.city, address.district, address.name));
  }

  public void setPlateInfo(List<ThirdPartyResponse.PlateInfo> plateInfo) {
    plateInfos = plateInfo;
  }
}
