/*
 * Loads the alarms of the page's device once, in onCreate, and lists them as plain text rows. The
 * loaded alarms go into the alarms field, which the inner adapter reads directly, so showAlarms
 * must refill that list and then notify the adapter. A failed load only shows a toast. An empty or
 * missing answer shows the empty-list toast over an empty list.
 */
package com.xiaomi.mico.setting.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The alarms of one device (the device menu's alarm entry): each row shows the alarm's time, its
 * repeat days and its label, as the device reports them.
 */
public class AlarmActivity extends DeviceScopedMiuixActivity {
    TitleBar titleBar;
    RecyclerView list;
    /**
     * Shared with AlarmRowAdapter. It is cleared and refilled on each load, never replaced, so the
     * adapter always reads the current contents.
     */
    private final List<Remote.Response.Alarm> alarms = new ArrayList<>();

    /**
     * mico must not be null. Only its device ID is passed, under the same deviceId key the hour
     * clock page uses.
     */
    public static void startForDevice(Context context, Admin.Mico mico) {
        Intent intent = new Intent(context, AlarmActivity.class);
        intent.putExtra("deviceId", mico.deviceID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_item_list);
        titleBar = findViewById(R.id.titleBar);
        list = findViewById(R.id.list);
        titleBar.setTitle(R.string.alarm_title);
        titleBar.setOnBackListener(this::finish);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the request, so rows appear as soon as showAlarms
        // notifies it.
        list.setAdapter(new AlarmRowAdapter());
        ApiHelper.getAlarm(getPageDeviceId(), new ApiRequest.Listener<Remote.Response.AlarmResponse>() {
            @Override
            public void onSuccess(Remote.Response.AlarmResponse result) {
                // A null response is treated like an empty alarm list.
                showAlarms(result == null ? null : result.alarm);
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil.showToastResId(R.string.request_failed);
            }
        });
    }

    private void showAlarms(List<Remote.Response.Alarm> loaded) {
        alarms.clear();
        if (loaded != null) {
            alarms.addAll(loaded);
        }
        // Notifies only after the list is refilled, because the adapter keeps no copy of its own.
        list.getAdapter().notifyDataSetChanged();
        if (alarms.isEmpty()) {
            ToastUtil.showToastResId(R.string.alarm_empty);
        }
    }

    private class AlarmRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // A 56 dp minimum height converted to pixels by density; density 3 gives 168 px. The
            // padding on the next line is in raw pixels.
            row.setMinHeight((int) (56 * parent.getResources().getDisplayMetrics().density));
            row.setPadding(48, 16, 48, 16);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // An anonymous holder is enough because the row is the TextView itself.
            return new RecyclerView.ViewHolder(row) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Remote.Response.Alarm alarm = alarms.get(position);
            StringBuilder text = new StringBuilder(
                    new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(alarm.timestamp)));
            // alarm.extra holds the repeat day keys. When none of them are known the text is empty
            // and nothing is appended.
            String repeat = AlarmHelper.formatRepeatDays(AlarmActivity.this, alarm.extra);
            if (!TextUtils.isEmpty(repeat)) {
                text.append("  ").append(repeat);
            }
            // The label goes on a second line only when it is present, so each row has one or two
            // lines.
            if (!TextUtils.isEmpty(alarm.event)) {
                text.append('\n').append(alarm.event);
            }
            ((TextView) holder.itemView).setText(text);
        }

        @Override
        public int getItemCount() {
            return alarms.size();
        }
    }
}
