/*
 * Holds the commute choices in plain fields and mirrors each one into the description of its row:
 * the picked address's name, the picked time, or the chosen mode's display name. Addresses are
 * picked on another screen that the hosting activity starts with startActivityForResult. Those
 * results therefore arrive at the host and come back in through the setters. Time and mode are
 * picked in dialogs inside the view. The getters hand the current state to the host's save.
 */
package com.xiaomi.mico.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.common.widget.TitleDescAndIcon;

import java.util.List;
import java.util.Locale;

/**
 * The commute settings a speaker reports on: home and office address (picked on the address screen,
 * whose answer the host hands back through setHomeAddress/setOfficeAddress), the time to arrive,
 * and the way of travel.
 */
public class TrafficSettingView extends LinearLayout {
    /** Request codes of the address screen, as the host's onActivityResult reads them. */
    public static final int REQUEST_HOME_ADDRESS = 991;
    public static final int REQUEST_OFFICE_ADDRESS = 992;
    /**
     * MODES and MODE_NAMES are parallel arrays: the same index gives the value that is sent and
     * the string that is shown, so both must keep the same order and length.
     */
    private static final String[] MODES = {"car", "bus", "bike", "foot"};
    private static final int[] MODE_NAMES = {R.string.traffic_style_car, R.string.traffic_style_bus,
            R.string.traffic_style_bike, R.string.traffic_style_foot};

    TitleDescAndIcon micoAddress;
    TitleDescAndIcon homeAddress;
    TitleDescAndIcon officeAddress;
    TitleDesAndMore plateNumber;
    TitleDesAndMore reachTime;
    TitleDesAndMore trafficStyle;

    private ThirdPartyResponse.TrafficAddress home;
    private ThirdPartyResponse.TrafficAddress office;
    private ThirdPartyResponse.TrafficAddress mico;
    /**
     * An empty string means no time has been picked yet, which the host's save rejects.
     */
    private String arriveTime = "";
    /**
     * Defaults to car, matching the name the constructor puts on the travel row.
     */
    private String mode = MODES[0];
    private List plateInfo;

    public TrafficSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates into this view itself, so the rows exist as its children before binding and
        // before the titles below are set.
        inflate(context, R.layout.view_traffic_setting, this);
        ButterKnife.bind(this);
        micoAddress.setTitle(context.getString(R.string.setting_traffic_mico));
        homeAddress.setTitle(context.getString(R.string.setting_traffic_home));
        officeAddress.setTitle(context.getString(R.string.setting_traffic_office));
        plateNumber.setTitle(context.getString(R.string.setting_traffic_plate_number));
        reachTime.setTitle(context.getString(R.string.setting_traffic_reach_time));
        trafficStyle.setTitle(context.getString(R.string.traffic_style_title));
        trafficStyle.setDescription(context.getString(MODE_NAMES[0]));
    }

    /** No home address was picked yet. */
    public boolean isHomeAddressDefault() {
        return home == null;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public ThirdPartyResponse.TrafficAddress getHomeAddress() {
        return home;
    }

    public ThirdPartyResponse.TrafficAddress getOfficeAddress() {
        return office;
    }

    public ThirdPartyResponse.TrafficAddress getMicoAddress() {
        return mico;
    }

    public String getMode() {
        return mode;
    }

    public void setHomeAddress(ThirdPartyResponse.TrafficAddress address) {
        // Read before home is overwritten. The speaker counts as at home when it has no address
        // yet or is the same object as the old home. Example: on the first pick mico is null, so
        // it takes the new address; on a later pick mico == home, so it moves again.
        boolean micoAtHome = mico == null || mico == home;
        home = address;
        // address must not be null, since its name is read directly.
        homeAddress.setDescription(address.name);
        // The speaker stands at home unless it was placed elsewhere.
        if (micoAtHome) {
            mico = address;
            micoAddress.setDescription(address.name);
        }
    }

    public void setOfficeAddress(ThirdPartyResponse.TrafficAddress address) {
        office = address;
        officeAddress.setDescription(address.name);
    }

    public void setPlateInfo(List plates) {
        plateInfo = plates;
        // Null clears the row; otherwise the entries' toString values are joined with ", ".
        plateNumber.setDescription(plates == null ? "" : TextUtils.join(", ", plates));
    }

    /**
     * Address rows open the address screen, the time row opens a 24-hour time picker, and the
     * travel row opens a list of mode names. Any other id does nothing.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_address:
                pickAddress(REQUEST_HOME_ADDRESS);
                break;
            case R.id.office_address:
                pickAddress(REQUEST_OFFICE_ADDRESS);
                break;
            case R.id.reach_time:
                // The picker always opens at 9:00, whatever was picked before, and the time is
                // kept only when the user confirms.
                new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker picker, int hour, int minute) {
                        // Locale.US keeps ASCII digits, and zero padding turns 7 and 5 into
                        // "07:05".
                        arriveTime = String.format(Locale.US, "%02d:%02d", hour, minute);
                        reachTime.setDescription(arriveTime);
                    }
                }, 9, 0, true).show();
                break;
            case R.id.traffic_style:
                // The names are built in MODES order, so the dialog's which index maps straight
                // back into MODES.
                String[] names = new String[MODES.length];
                for (int i = 0; i < MODES.length; i++) {
                    names[i] = getContext().getString(MODE_NAMES[i]);
                }
                new AlertDialog.Builder(getContext()).setTitle(R.string.traffic_style_title)
                        .setItems(names, (dialog, which) -> {
                            mode = MODES[which];
                            trafficStyle.setDescription(names[which]);
                        }).show();
                break;
        }
    }

    private void pickAddress(int requestCode) {
        // The cast requires the view to sit in an Activity. The result goes to that activity's
        // onActivityResult, not to this view, which is why the host forwards it.
        Intent intent = new Intent(getContext(), AddressSelectionActivity.class);
        ((Activity) getContext()).startActivityForResult(intent, requestCode);
    }
}
