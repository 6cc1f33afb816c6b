/*
 * Adds a timer tab to the skill detail screen, where a fragment lists a device's pending timers
 * with live countdowns. fetchAlarms loads the timers, converts their seconds to milliseconds and
 * drops expired ones. showAlarmsOrEmpty then shows the list or the empty view and, while timers
 * remain, starts a one-second ticker that redraws the countdowns and fetches again once any timer
 * runs out. Tapping a row or the add button opens TimeSettingForTimerActivity with request code 1.
 * An OK result is saved to the server and the list is reloaded. Deleting works from a long-press
 * confirmation or from a row's button. The alarms list is shared by the adapter, the ticker and
 * the fetch callbacks.
 */
package com.xiaomi.mico.tool.embedded.activity;

import logging.Logger3;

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

import com.google.gson.Gson;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class TimerActivity extends SkillDetailActivity {

    @Override
    protected void addTabs(SkillDetailActivity.FragmentTabs tabs) {
        // The superclass tabs are added first, so the timer tab comes after them.
        super.addTabs(tabs);
        tabs.addTab(getString(2131955346), new TimerFragment());
    }


    public static class TimerFragment extends BaseFragment {
        @BindView(R.id.listview)
        ListView listview;
        @BindView(R.id.empty_view)
        TextView emptyView;

        /**
         * Holds timestamps in milliseconds after fetchAlarms; null or empty means the empty view
         * is shown.
         */
        private List<Remote.Response.Alarm> alarms;
        private AlarmAdapter adapter;
        private Subscription subscription;
        /**
         * Set in onDestroy; showAlarmsOrEmpty checks it because network callbacks can arrive after
         * the fragment is gone.
         */
        private boolean destroyed;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(2131558856, null);
            ButterKnife.bind(this, view);
            return view;
        }

        @Override
        public void onActivityCreated(Bundle bundle) {
            super.onActivityCreated(bundle);

            // The tapped alarm travels as "data" so the settings screen opens prefilled with it.
            // Request code 1 must match the check in onActivityResult.
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final Remote.Response.Alarm alarm = (Remote.Response.Alarm) adapter.getItem(position);

                    Intent intent = new Intent(getContext(), TimeSettingForTimerActivity.class);
                    intent.putExtra("data", alarm);
                    startActivityForResult(intent, 1);
                }
            });
            // Only the dialog's negative button deletes; the positive button just closes it.
            // Returning true consumes the long press, so the item click does not also fire.
            listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    final Remote.Response.Alarm alarm = (Remote.Response.Alarm) adapter.getItem(position);
                    new CommonAlertDialog.Builder(getContext())
                            .setTitle(2131952345)
                            .setMessage(2131955754)
                            .setPositiveButton(2131952327, null)
                            .setNegativeButton(2131952330, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                   deleteAlarm(alarm);
                                }
                            }).showDialog();
                    return true;
                }
            });
            // The adapter is attached before the first fetch so that the fetch callback can
            // refresh it.
            adapter = new AlarmAdapter();
            listview.setAdapter(adapter);
            fetchAlarms();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            // A cancelled settings screen returns no data, so nothing is saved; data is read only
            // for RESULT_OK with request code 1.
            if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                Remote.Response.Alarm alarm = (Remote.Response.Alarm) data.getSerializableExtra("data");
                saveAlarm(alarm);
            }
        }

        private void saveAlarm(Remote.Response.Alarm alarm) {
            com.google.gson.Gson x = new Gson();
            Logger3.log(x.toJson(alarm));
            // The timestamp is divided back to seconds, the reverse of the multiply in
            // fetchAlarms. On success the list is reloaded; on failure only a toast appears and
            // the list stays as it was.
            ApiHelper.createOrUpdateTimer(alarm.id, alarm.timestamp/1000, alarm.volume, alarm.event, new ApiRequest.Listener<Remote.Response.NullInfo>() {
                @Override
                public void onSuccess(Remote.Response.NullInfo result) {
                    fetchAlarms();
                }

                @Override
                public void onFailure(ApiError error) {
                    ToastUtil.showToastResIdDuration(2131951779, Toast.LENGTH_SHORT);
                }
            });
        }

        /**
         * Does nothing when no ticker exists or it has already stopped, so it can be called before
         * every refresh.
         */
        private void cancelSubscription() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }

        private void deleteAlarm(Remote.Response.Alarm alarm) {
            // The list is reloaded after both success and failure so that it reflects the server's
            // state either way.
            ApiHelper.deleteTimer(alarm.id, new ApiRequest.Listener<Remote.Response.NullInfo>() {
                @Override
                public void onSuccess(Remote.Response.NullInfo result) {
                    fetchAlarms();
                }

                @Override
                public void onFailure(ApiError error) {
                    ToastUtil.showToastResIdDuration(2131955765, Toast.LENGTH_SHORT);
                    fetchAlarms();
                }
            });
        }

        private void fetchAlarms() {

            // Uses the device chosen by getDeviceId; the result replaces the whole alarms list.
            ApiHelper.getTimer(getDeviceId(), new ApiRequest.Listener<Remote.Response.AlarmResponse>() {
                @Override
                public void onSuccess(Remote.Response.AlarmResponse result) {
                    alarms = result.timer;

                    if (alarms != null) {
                        // 时间戳转换为毫秒，并移除已过期的计时器
                        Iterator<Remote.Response.Alarm> iterator = alarms.iterator();
                        while (iterator.hasNext()) {
                            Remote.Response.Alarm alarm = iterator.next();
                            // The server returns seconds; for example, 90 becomes 90,000 ms so it
                            // can be compared with System.currentTimeMillis(). Timers already past
                            // due are removed through the iterator, because removing inside a
                            // for-each loop would throw ConcurrentModificationException.
                            alarm.timestamp *= 1000;
                            if (alarm.timestamp < System.currentTimeMillis()) {
                                iterator.remove();
                            }
                        }
                    }
                    showAlarmsOrEmpty();
                }

                @Override
                public void onFailure(ApiError error) {
                    // Only error code 1002 clears the list; any other failure leaves the current
                    // list and ticker as they are.
                    if (error.getCode() == 1002) {
                        alarms = null;
                        showAlarmsOrEmpty();
                    }
                }
            });
        }


        /**
         * Prefers a non-empty "deviceId" extra on the host activity, then the current device's ID,
         * and returns "" when there is no current device.
         */
        private String getDeviceId() {
            String deviceId = null;
            Activity activity = getHostActivity();
            if (activity != null && activity.getIntent() != null) {
                deviceId = activity.getIntent().getStringExtra("deviceId");
            }
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
            Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
            return mico == null ? "" : mico.deviceID;
        }

        private void showAlarmsOrEmpty() {
            // The previous ticker is stopped first so that at most one interval runs after each
            // refresh.
            cancelSubscription();
            if (destroyed) {
                return;
            }
            if (alarms == null || alarms.size() <= 0) {
                listview.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listview.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();

                //定时检查计时器是否到期并刷新列表
                subscription = Observable.interval(1, TimeUnit.SECONDS)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long v) {
                                boolean needRefresh = false;
                                if (alarms != null) {
                                    for (Remote.Response.Alarm alarm : alarms) {
                                        if (alarm.timestamp < System.currentTimeMillis()) {
                                            needRefresh = true;
                                            break;
                                        }
                                    }
                                }
                                if (needRefresh) {
                                    cancelSubscription();
                                    fetchAlarms();
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The flag is set even though the ticker is also stopped here, because a fetch that is
            // still running would otherwise call showAlarmsOrEmpty after destruction.
            destroyed = true;
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                subscription = null;
            }
        }

        @OnClick({R.id.button_add})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.button_add:
                    // No "data" extra is sent, so the settings screen creates a new default timer.
                    startActivityForResult(new Intent(getContext(), TimeSettingForTimerActivity.class), 1);
                    break;
                default:
                    break;
            }
        }

        /**
         * Reads the fragment's alarms list directly. The count is 0 when the list is null, and
         * item ids are simply the positions.
         */
        private class AlarmAdapter extends BaseAdapter {

            @Override
            public int getCount() {
                return alarms == null ? 0 : alarms.size();
            }

            @Override
            public Object getItem(int position) {
                return alarms.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is inflated once with its ViewHolder stored as the tag; recycled rows
                // reuse that holder and only call bind again.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(2131559511, parent, false);
                    convertView.setTag(new ViewHolder(convertView));
                }

                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.bind((Remote.Response.Alarm) getItem(position));
                return convertView;
            }
        }

        class ViewHolder {
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.description)
            TextView description;
            @BindView(R.id.button)
            TextView button;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

            /**
             * For example, a diff of 3,725,000 ms gives hours 1, minutes 62 % 60 = 2 and seconds
             * 3,725 % 60 = 5, so the format with hours is used. A diff of 125,000 ms gives hours
             * 0, minutes 2 and seconds 5, so the shorter format is used.
             */
            private String formatRemaining(long timestamp) {
                long diff = timestamp - System.currentTimeMillis();
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                long hours = timeUnit.toHours(diff);
                long minutes = timeUnit.toMinutes(diff) % 60;
                long seconds = timeUnit.toSeconds(diff) % 60;

                if (hours > 0) {
                    return getString(2131955874, hours, minutes, seconds);
                } else {
                    return getString(2131955875, minutes, seconds);
                }
            }

            void bind(Remote.Response.Alarm alarm) {
                title.setText(formatRemaining(alarm.timestamp));
                description.setText(alarm.event);
                // The description line is hidden when the event is null or empty, so rows without
                // a label take less space.
                description.setVisibility(TextUtils.isEmpty(alarm.event) ? View.GONE : View.VISIBLE);
                // The row button deletes at once with no confirmation, unlike the long-press path.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAlarm(alarm);
                    }
                });
            }
        }
    }

}
