/*
 * Adds an alarm-clock tab to the skill detail screen unless the target device is restricted, and
 * manages that device's alarms in ClockFragment. The fragment fetches alarms into a shared list
 * that AlarmAdapter renders as rows with switches, and each switch hands off to
 * AlarmSwitchListener. Tapping a row or the add button opens TimeSettingActivity with request code
 * 1, and its result is saved and the list reloaded. Views must be bound in onCreateView before
 * onActivityCreated attaches listeners, creates the adapter and starts the first load.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.AlarmCircle;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ClockActivity extends SkillDetailActivity {
    private ClockFragment clockFragment;

    @Override
    protected void addTabs(FragmentTabs tabs) {
        // Keeps the tabs the base activity adds, and adds the clock tab after them only for
        // unrestricted devices.
        super.addTabs(tabs);

        if (!MicoDeviceUtils.isRestrictedDevice(getTargetDevice())) {
            clockFragment = new ClockFragment();
            tabs.addTab(getString(R.string.tab_name_clock), clockFragment);
        }
    }

    public static class ClockFragment extends BaseFragment {

        /**
         * Replaced wholesale by each load and set to null after a failed one. The adapter reads it
         * directly, and after loading its timestamps are in milliseconds.
         */
        private List<Remote.Response.Alarm> alarms;
        /**
         * Created in onActivityCreated before the first load, because refreshEmptyState calls
         * notifyDataSetChanged on it.
         */
        private AlarmAdapter adapter;

        @BindView(R.id.listview)
        ListView listview;
        @BindView(R.id.empty)
        TextView emptyView;

        /**
         * Sends a created or edited alarm for the current device. On success the whole list is
         * refetched rather than patched locally, and on failure only a toast appears. The request
         * is bound to this fragment's lifecycle.
         */
        private void saveAlarm(Remote.Response.Alarm newAlarm) {
            ApiHelper.createOrUpdateAlarmV2(getDeviceId(), newAlarm, new ApiRequest.Listener<Remote.Response.NullInfo>() {
                @Override
                public void onSuccess(Remote.Response.NullInfo resp) {
                    loadAlarms();
                }

                @Override
                public void onFailure(ApiError error) {
                    ToastUtil.showToastResIdDuration(R.string.tip_save_alarm_failed, Toast.LENGTH_SHORT);
                }
            }).bindToLifecycle(this);
        }

        /**
         * Removes the alarm by its id, then reloads so the row disappears; failure only shows a
         * toast.
         */
        private void deleteAlarm(Remote.Response.Alarm alarm) {
            ApiHelper.deleteAlarm(getDeviceId(), alarm.id, new ApiRequest.Listener<Remote.Response.NullInfo>() {
                @Override
                public void onSuccess(Remote.Response.NullInfo resp) {
                    loadAlarms();
                }

                @Override
                public void onFailure(ApiError error) {
                    ToastUtil.showToastResIdDuration(R.string.tip_delete_alarm_failed, Toast.LENGTH_SHORT);
                }
            });
        }

        /**
         * Package-visible because EnableAlarmListener reaches it through AlarmAdapter.fragment()
         * to refresh after a toggle.
         */
        void loadAlarms() {
            ApiHelper.getAlarm(getDeviceId(), new ApiRequest.Listener<Remote.Response.AlarmResponse>() {
                @Override
                public void onSuccess(Remote.Response.AlarmResponse resp) {
                    alarms = resp.alarm;
                    if (alarms != null) {
                        // server timestamps are in seconds
                        for (Remote.Response.Alarm alarm : alarms) {
                            // Converted in place so formatTime can pass the value straight to
                            // Date, which counts milliseconds; for example 1,700,000,000 becomes
                            // 1,700,000,000,000.
                            alarm.timestamp *= 1000L;
                        }
                    }
                    refreshEmptyState();
                }

                @Override
                public void onFailure(ApiError error) {
                    // Clearing the list makes the empty view replace rows from an earlier load.
                    alarms = null;
                    refreshEmptyState();
                }
            });
        }

        /**
         * Prefers a deviceId extra on the host activity's intent, falls back to the device
         * currently selected in MicoManager, and returns an empty string when neither is
         * available.
         */
        private String getDeviceId() {
            Activity activity = getHostActivity();
            String deviceId = null;
            if (activity != null && activity.getIntent() != null) {
                deviceId = activity.getIntent().getStringExtra("deviceId");
            }

            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }

            Admin.Mico selectedMico = MicoManager.getInstance().getCurrentMico();
            if (selectedMico == null) {
                return "";
            }
            return selectedMico.deviceID;
        }

        private void refreshEmptyState() {
            // A null or empty list shows the empty view; only the non-empty branch notifies the
            // adapter to redraw rows.
            if (alarms == null || alarms.size() <= 0) {
                listview.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listview.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Uses the same request code and "data" key that onActivityResult checks.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Remote.Response.Alarm alarm = (Remote.Response.Alarm) adapter.getItem(position);

                    Intent intent = new Intent(getContext(), TimeSettingActivity.class);
                    intent.putExtra("data", alarm);
                    startActivityForResult(intent, 1);
                }
            });

            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Returning true consumes the long press, so the item click listener does not
                    // also open the editor.
                    if (adapter.getCount() == 0) return true;

                    Remote.Response.Alarm alarm = (Remote.Response.Alarm) adapter.getItem(position);
                    // The button labelled cancel is set as positive with no listener and just
                    // closes the dialog; deletion runs only from the button labelled yes.
                    new CommonAlertDialog.Builder(getContext())
                            .setTitle(R.string.tip_delete_alarm)
                            .setMessage(R.string.text_delete_alarm_confirmation)
                            .setPositiveButton(R.string.button_cancel,null)
                            .setNegativeButton(R.string.button_yes,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteAlarm(alarm);
                                        }
                                    }).showDialog();
                    return true;
                }
            });

            // Set up after the listeners and before loadAlarms, so the adapter exists when the
            // first response calls refreshEmptyState.
            adapter = new AlarmAdapter();
            listview.setAdapter(adapter);
            loadAlarms();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Adding and editing both use request code 1; a cancelled result saves nothing.
            if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                // from create or edit
                Remote.Response.Alarm alarm = (Remote.Response.Alarm) data.getSerializableExtra("data");
                saveAlarm(alarm);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_alarm, null);
            ButterKnife.bind(this, view);
            return view;
        }

        /**
         * Inner class so it reads the fragment's current alarms field; after each reload
         * notifyDataSetChanged is enough to show the new list.
         */
        class AlarmAdapter extends BaseAdapter {

            private AlarmAdapter() {}

            // gives the switch listeners access to the owning fragment
            ClockFragment fragment() {
                return ClockFragment.this;
            }

            @Override
            public int getCount() {
                return alarms == null ? 0 : alarms.size();
            }

            @Override
            public Object getItem(int position) {
                // A position past the end yields null instead of throwing.
                if (alarms.size() > position) {
                    return alarms.get(position);
                } else {
                    return null;
                }
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Only new rows get padding and the card background; recycled rows keep theirs.
                if (convertView == null) {
                    convertView = new TitleDescAndSwitcher(getContext());
                    int padding = getResources().getDimensionPixelSize(R.dimen.padding_16);
                    convertView.setPadding(padding, 0, padding, 0);
                    convertView.setBackgroundResource(R.drawable.selector_bg_card);
                }

                Remote.Response.Alarm alarm = (Remote.Response.Alarm) getItem(position);
                TitleDescAndSwitcher titleDescAndSwitcher = (TitleDescAndSwitcher) convertView;
                titleDescAndSwitcher.setTitle(formatTime(alarm));

                String desc = getRepeatDescription(alarm);

                // With repeat text R and a non-empty event E the description reads "R | E".
                if (!TextUtils.isEmpty(alarm.event)) desc += " | " + alarm.event;
                titleDescAndSwitcher.setDescription(desc);

                // Status 0 means enabled, matching the value EnableAlarmListener writes on a
                // successful enable.
                titleDescAndSwitcher.getSlidingButton().setChecked(alarm.status == 0, false);
                // A new listener is attached on every bind, so a recycled row's switch acts on the
                // alarm it now shows.
                titleDescAndSwitcher.getSlidingButton().setOnCheckedChangeListener(
                        new AlarmSwitchListener(this, alarm, titleDescAndSwitcher));


                return titleDescAndSwitcher;
            }

            /**
             * Only devices with ALARM_REPEAT_OPTION_V2 get the weekday list from alarm.extra, and
             * only when circle is 6; otherwise AlarmCircle describes circle.
             */
            private String getRepeatDescription(Remote.Response.Alarm alarm) {
                String desc;
                Admin.Mico currentMico = MicoManager.getInstance().getCurrentMico();
                if (currentMico != null && currentMico.hasCapability(MicoCapability.ALARM_REPEAT_OPTION_V2)) {
                    if (alarm.circle == 6) {
                        desc = TimeSettingActivity.formatWeekdays(getContext(), alarm.extra);
                    } else {
                        desc = AlarmCircle.getRepeatOptionDesc(getContext(), alarm.circle);
                    }
                } else {
                    desc = AlarmCircle.getRepeatOptionDesc(getContext(), alarm.circle);
                }
                return desc;
            }

            /**
             * Alarms with circle other than 0 show just the time, e.g. "07:30". For circle 0,
             * today's and the alarm's day of year are compared: on a match the day0 label precedes
             * "HH:mm", otherwise the day1 string is the whole pattern, so its letters act as
             * pattern letters.
             */
            private String formatTime(Remote.Response.Alarm alarm) {
                String format = "HH:mm";
                if (alarm.circle == 0) {
                    long theDayAfterMillis = TimeUnit.DAYS.toMillis(1);
                    GregorianCalendar myCalendar = new GregorianCalendar();
                    myCalendar.setTime(new Date());
                    int day = myCalendar.get(Calendar.DAY_OF_YEAR);

                    myCalendar.setTime(new Date(alarm.timestamp));
                    if (day == myCalendar.get(Calendar.DAY_OF_YEAR)) {
                        format = getString(R.string.text_alarm_day0) + ' ' + format;
                    } else {
                        format = getString(R.string.text_alarm_day1);
                    }
                }

                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
                String time = sdf.format(new Date(alarm.timestamp));
                return time;
            }

        }


        /**
         * Opens TimeSettingActivity with no "data" extra to create an alarm, saved like an edit.
         */
        @OnClick({R.id.add})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.add:
                    Intent intent = new Intent(getContext(), TimeSettingActivity.class);
                    startActivityForResult(intent, 1);
                    break;
            }
        }

    }

}
