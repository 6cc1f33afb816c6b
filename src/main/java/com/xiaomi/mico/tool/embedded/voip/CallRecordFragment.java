/*
 * Shows the signed-in user's call history in a RecyclerView and reloads it from the server every
 * time the fragment resumes. onCreateView builds the list and its adapter. onResume calls
 * loadCallRecords, whose success callback parses the JSON and gives the records to the adapter.
 * The view holder fills each row: it picks a stranger avatar or a contact avatar, formats the time
 * and status with the fragment's helpers, and sets the call button to open the call-mode dialog
 * and the row to open the contact page. onCreateView runs before onResume, so the adapter exists
 * before the first load.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.diagnostics.LogChannels;

import com.bumptech.glide.Glide;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.TimeUtil2;
import com.xiaomi.mico.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Records fragment
 */
public class CallRecordFragment extends BaseFragment {

    /**
     * Created in onCreateView and used by the network callback, so it must be set before onResume
     * first loads records.
     */
    private CallRecordAdapter adapter;

    class CallRecordAdapter extends RecyclerView.Adapter<CallRecordViewHolder> {
        /**
         * Starts empty so no rows show before the first response. setRecords stores the caller's
         * list itself, not a copy.
         */
        private List<Voip.Record> records = new ArrayList<>();

        @Override
        public CallRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_record, parent, false);
            return new CallRecordViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CallRecordViewHolder holder, int position) {
            holder.bind(records.get(position));
        }

        @Override
        public int getItemCount() {
            return ContainerUtil.getSize(records);
        }

        public void setRecords(List<Voip.Record> records) {
            this.records = records;
            // Refreshes the whole list, so every visible row is bound again.
            notifyDataSetChanged();
        }
    }

    class CallRecordViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final TextView badgeView;
        private final ImageView iconView;
        private final TextView nameView;
        private final TextView timeView;
        private final TextView statusView;
        private final ImageView callIconView;
        private final ImageView callWayView;
        public CallRecordViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.call_user_avatar);
            badgeView = itemView.findViewById(R.id.call_user_badge);
            iconView = itemView.findViewById(R.id.call_user_icon);
            nameView = itemView.findViewById(R.id.call_user_name);
            timeView = itemView.findViewById(R.id.call_record_time);
            statusView = itemView.findViewById(R.id.call_record_status);
            callIconView = itemView.findViewById(R.id.call);
            callWayView = itemView.findViewById(R.id.call_way);
        }

        /**
         * Resets the call-way icon and the name colour on every call, because holders are recycled
         * and a row would otherwise keep the styling of an earlier record. When callWay is 2, the
         * icon is shown: callStatus 1 gives the accept text plus duration, and anything else gives
         * the reject text. For other callWay values, callStatus 5 gives the hang-up text plus
         * duration, and anything else gives the missed text with a lighter name colour.
         */
        private String buildStatusText(Voip.Record record) {
            callWayView.setVisibility(View.INVISIBLE);
            nameView.setTextColor(activity.getResources().getColor(R.color.common_333333));
            if (record.callWay == 2) {
                callWayView.setVisibility(View.VISIBLE);
                if (record.callStatus == 1) {
                    return getString(R.string.call_record_status_accept) + buildDuration(record.duration);
                } else {
                    return getString(R.string.call_record_status_reject);
                }
            } else {
                if (record.callStatus == 5) {
                    return getString(R.string.call_record_status_hangup) + buildDuration(record.duration);
                } else {
                    nameView.setTextColor(activity.getResources().getColor(R.color.common_666666));
                    return getString(R.string.call_record_status_miss);
                }
            }
        }

        private void onCallClick(Voip.Record record, View v) {
            Voip.Caller caller = new Voip.Caller(record.user);
            VoipContactsFragment.showCallModeDialog(caller, activity);
        }

        private void onItemClick(Voip.Record record, View v) {
            ContactInfoActivity.start(activity, new Voip.Caller(record.user), record.user.type);
        }

        /**
         * Sets the avatar, name, time, status and call icon. It then replaces both click listeners
         * with ones that capture this record, so a recycled holder never acts on a record it
         * showed earlier.
         */
        public void bind(Voip.Record record) {
            if (record.user.isStranger()) {
                bindStrangerAvatar(avatarView, iconView, nameView, record.user, activity);
            } else {
                VoipContactsFragment.setAvatarNameView(avatarView, badgeView, iconView, nameView, record.user, activity, null);
            }
            timeView.setText(buildTime(record.createTime));
            statusView.setText(buildStatusText(record));
            callIconView.setImageResource(record.user.getCallIconRes());
            callIconView.setOnClickListener(v -> this.onCallClick(record, v));
            itemView.setOnClickListener(v -> this.onItemClick(record, v));
        }
    }

    /**
     * Splits a duration in seconds into hours, minutes and seconds. The format starts at the
     * largest nonzero unit: 3725 gives 1 h 2 min 5 s, 75 gives 1 min 15 s, and 42 gives only 42 s.
     */
    private String buildDuration(long duration) {
        long hour = TimeUnit.SECONDS.toHours(duration);
        long minute = TimeUnit.SECONDS.toMinutes(duration) % 60;
        long second = TimeUnit.SECONDS.toSeconds(duration) % 60;
        if (hour > 0) {
            return getString(R.string.call_duration_h_m_s, hour, minute, second);
        } else if (minute > 0) {
            return getString(R.string.call_duration_m_s, minute, second);
        } else {
            return getString(R.string.call_duration_s, second);
        }
    }

    /**
     * Chooses by calendar-day offset from now: 0 shows the clock time, -1 shows the yesterday
     * string, and any other offset, past or future, shows the full date.
     */
    private String buildTime(long time) {
        switch (TimeUtil2.getDayOffsetFromNow(new Date(time))) {
            case 0:
                return TimeUtil2.formatTime(time, "HH:mm");
            case -1:
                return getString(R.string.other_case_yesterday);
            default:
                return TimeUtil2.formatTime(time, "yyyy/M/d");
        }
    }

    /**
     * Passes the current user's id with 1 and 100 to the paging request. An empty response or a
     * null records field leaves the current list unchanged. A failure only shows a toast.
     */
    private void loadCallRecords() {
        ApiHelper.voipCallRecordPage(LoginManager.getInstance().getPassportInfo().getUserId(), 1, 100,
                new ApiRequest.Listener<String>() {
                    @Override
                    public void onSuccess(String responseJson) {
                        if (!TextUtils.isEmpty(responseJson)) {
                            Voip.CallRecord result = GsonUtil.fromJsonClass(responseJson, Voip.CallRecord.class);
                            if (result.records != null) {
                                adapter.setRecords(result.records);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        ToastUtil.showToastResId(R.string.call_records_error);
                    }
                }).bindToLifecycle(this);
    }

    public static CallRecordFragment newInstance() {
        return new CallRecordFragment();
    }

    /**
     * First hides the small icon and shows the avatar, with a background chosen from the avatar's
     * width converted from pixels to dp. App devices use local avatar and icon resources and show
     * the icon. Other devices load defaultAvatar with Glide, show deviceName, and clear the
     * background set above.
     */
    public static void bindStrangerAvatar(ImageView avatarView, ImageView iconView, TextView nameView, Voip.DeviceBase device, Context context) {
        LogChannels.voipLogger.info("setStrangerAvatarNameView" + device.getName());
        // Bind stranger avatar
        iconView.setVisibility(View.INVISIBLE);
        avatarView.setVisibility(View.VISIBLE);
        avatarView.setBackgroundResource(Voip.getBGRes(DensityUtils.px2dip(context, avatarView.getLayoutParams().width)));
        if (device.isApp()) {
            avatarView.setImageResource(device.getAvatarRes());
            iconView.setImageResource(device.getIconRes());
            iconView.setVisibility(View.VISIBLE);
            nameView.setText(device.getName());
        } else {
            Glide.with(context).load(device.defaultAvatar).into(avatarView);
            nameView.setText(device.deviceName);
            avatarView.setBackgroundResource(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_call_record, container, false);

        RecyclerView view = root.findViewById(R.id.recycler_view);
        adapter = new CallRecordAdapter();
        view.setAdapter(adapter);
        // Tells RecyclerView that content changes do not alter its own size.
        view.setHasFixedSize(true);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen refreshes the list.
        loadCallRecords();
    }
}
