/*
 * Shows a list of voice messages as RecyclerView rows and lets one row at a time be in the playing
 * state. playingPosition holds the index of the playing row, or -1. A tap on a row's play icon
 * tells the PlayListener, marks the message READ, moves playingPosition and redraws the old and
 * new rows. A tap on the playing indicator, or a call to stopPlayback, clears playingPosition.
 * Each bind picks the icons, red point and animation from playingPosition, the read state and the
 * isK03 flag. That flag also chooses the row layout and whether the sender name comes from the
 * page device or from the message's JSON body.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.MessageModel;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;

import app.diagnostics.LogChannels;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items are kept in a raw List and cast to MessageModel.Message on every access, so each element
 * must be one.
 */
public class VoiceMessageAdapter extends RecyclerView.Adapter {
    private final Context context;
    private List messages;
    /**
     * Index of the row currently shown as playing, or -1 when none; only one row can hold this
     * state at a time.
     */
    private int playingPosition = -1;
    /**
     * Chooses between the two row layouts and all K03-specific drawing in bind; it is fixed for
     * the adapter's life.
     */
    private final boolean isK03;
    /**
     * Sender name shown on K03 rows. When it is null or empty, bind uses the current device name
     * from MicoManager instead.
     */
    @Nullable
    private final String pageDeviceName;

    public VoiceMessageAdapter(@NonNull Context context, @NonNull List messages) {
        // Takes the K03 flag from the manager's current device at construction time and leaves the
        // page device name unset.
        this(context, messages, MicoManager.getInstance().isCurrentMicoK03(), null);
    }

    public VoiceMessageAdapter(@NonNull Context context, @NonNull List messages, boolean isK03, @Nullable String pageDeviceName) {
        this.context = context;
        this.messages = messages;
        this.isK03 = isK03;
        this.pageDeviceName = pageDeviceName;
        LogChannels.speechLogger.info("VoiceMessageAdapter: isK03=" + isK03
                + " pageDeviceIsK03=" + isK03
                + " pageDeviceName=" + pageDeviceName);
    }

    @Nullable
    private PlayListener playListener;

    public void setPlayListener(@Nullable PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Clears playingPosition before the early return, so a call while nothing is playing does
     * nothing. Otherwise the message that was playing is marked READ and its row is redrawn.
     * Unlike the stop tap, this does not call the PlayListener.
     */
    public void stopPlayback() {
        int oldPlayingPosition = playingPosition;
        playingPosition = -1;
        if (oldPlayingPosition == -1) { return; }

        ((MessageModel.Message)messages.get(oldPlayingPosition)).messageStatus = MessageModel.MESSAGE_STATE.READ.name();
        notifyItemIfValid(oldPlayingPosition);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.bind((MessageModel.Message) messages.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The chosen layout must contain every view the holder requires; only the red point,
        // prefix and suffix may be absent.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(isK03 ?
                R.layout.item_k03_embedded_voice_message_list : R.layout.item_embedded_voice_message_list, parent, false));
    }

    /**
     * Receives the adapter position of the tapped row. It is called before the adapter updates
     * playingPosition.
     */
    public interface PlayListener {
        void onPlay(int pos);
        void onStop(int pos);
    }

    /**
     * Skips the -1 "nothing playing" marker, so notifyItemChanged only ever gets real positions.
     */
    private void notifyItemIfValid(int position) {
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_red_point) @SuppressLint("NonConstantResourceId") ImageView ivRedPoint;
        @BindView(R.id.tv_msg_from_prefix) @SuppressLint("NonConstantResourceId") TextView tvMsgFromPrefix;
        @BindView(R.id.tv_msg_from) @SuppressLint("NonConstantResourceId") TextView tvMsgFrom;
        @BindView(R.id.tv_msg_from_suffix) @SuppressLint("NonConstantResourceId") TextView tvMsgFromSuffix;
        @BindView(R.id.tv_msg_time) @SuppressLint("NonConstantResourceId") TextView tvMsgTime;
        @BindView(R.id.tv_msg_duration) @SuppressLint("NonConstantResourceId") TextView tvMsgDuration;
        @BindView(R.id.iv_msg_play) @SuppressLint("NonConstantResourceId") ImageView ivMsgPlay;
        @BindView(R.id.iv_preListener) @SuppressLint("NonConstantResourceId") ImageView ivPreListener;
        /**
         * Adapter position captured at the last bind; the click handlers use it to find the
         * message.
         */
        private int position;
        /**
         * Background of the playing indicator, taken as an AnimationDrawable on each K03 bind;
         * null for other layouts.
         */
        AnimationDrawable animation;

        public ItemViewHolder(View itemRoot) {
            super(itemRoot);
            ButterKnife.bind(this, itemRoot);
            ivMsgPlay.setOnClickListener(v -> onPlayButtonClick(v));
            ivPreListener.setOnClickListener(v -> onPreListenerClick(v));
        }

        private void onPlayClicked() {
            PlayListener listener = playListener;
            if (listener != null) {
                listener.onPlay(position);
            }
            ((MessageModel.Message)messages.get(position)).messageStatus = MessageModel.MESSAGE_STATE.READ.name();
            int oldPosition = playingPosition;
            playingPosition = position;
            // Redraws both the previous and the new playing row. If the same row is tapped again,
            // both calls refresh that one row.
            notifyItemIfValid(oldPosition);
            notifyItemIfValid(playingPosition);

            // The statistics event depends on the manager's current device, not on the adapter's
            // isK03 flag. The two can differ when the second constructor was given a flag.
            if(MicoManager.getInstance().isCurrentMicoK03()){
                StatManger.INSTANCE.recordEventWithHardware(StatKey.babycall_play);
            }else {
                StatManger.INSTANCE.recordEventWithHardware(StatKey.sound_trans_play);
            }
        }

        private void onStopClicked() {
            PlayListener listener = playListener;
            if (listener != null) {
                listener.onStop(position);
            }
            // Clears playingPosition without touching the message status, since play has already
            // marked it READ.
            int oldPosition = playingPosition;
            playingPosition = -1;
            notifyItemIfValid(oldPosition);
        }

        private void onPlayButtonClick(View v) {
            onPlayClicked();
        }

        private void onPreListenerClick(View v) {
            onStopClicked();
        }

        private void setRedPointVisible(boolean visible) {
            if (ivRedPoint != null) {
                ivRedPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        private void startAnimation() {
            if (animation != null && !animation.isRunning()) {
                animation.start();
            }
        }

        private void stopAnimation() {
            if (animation != null && animation.isRunning()) {
                animation.stop();
            }
        }

        public void bind(MessageModel.Message message, int position) {
            this.position = position;
            // The cast assumes the K03 layout gives the indicator an animation-list background.
            animation = isK03 ? (AnimationDrawable) ivPreListener.getBackground() : null;

            bindTime(message);
            tvMsgDuration.setText(formatDuration(message.audioDuration));

            // Every row except the playing one shows the play icon. The playing row hides that
            // icon and shows the indicator instead.
            if(playingPosition != position) {
                ivMsgPlay.setVisibility(View.VISIBLE);
                ivPreListener.setVisibility(View.GONE);
                if (MessageModel.MESSAGE_STATE.READ.name().equals(message.messageStatus)) {
                    setRedPointVisible(false);
                    ivMsgPlay.setImageResource(isK03 ?
                            R.drawable.shape_k03_embedded_has_read_background : R.drawable.message_read);
                } else {
                    // Unread K03 rows show the red point. Non-K03 rows use the same message_read
                    // icon whether the message is read or not.
                    setRedPointVisible(isK03);
                    ivMsgPlay.setImageResource(isK03 ?
                            R.drawable.shape_k03_embedded_not_read_background : R.drawable.message_read);
                }
                stopAnimation();
            } else {
                setRedPointVisible(false);
                // K03 keeps the play icon's space with INVISIBLE, while the other layout removes
                // it with GONE.
                ivMsgPlay.setVisibility(isK03 ? View.INVISIBLE : View.GONE);
                ivPreListener.setVisibility(View.VISIBLE);
                if (!isK03) {
                    ivPreListener.setImageResource(R.drawable.message_list_play);
                }
                startAnimation();
            }

            if(isK03) {
                tvMsgFrom.setText(!TextUtils.isEmpty(pageDeviceName) ? pageDeviceName : MicoManager.getInstance().getCurrentMicoName());
            } else {
                // Default sender text. It is replaced by device_name or, failing that, room_name
                // from the message body parsed as JSON.
                String deviceName = context.getString(R.string.mico);
                try {
                    JSONObject object = new JSONObject(message.message);
                    if (object.has("device_name")) {
                        deviceName = object.getString("device_name");
                    } else if(object.has("room_name")) {
                        deviceName = object.getString("room_name");
                    }
                } catch (JSONException e) {
                    // A message body that is not valid JSON is logged, and the default sender text
                    // is kept.
                    LogChannels.speechLogger.error("msg is error : " + message.message);
                }
                if (tvMsgFromPrefix != null) {
                    tvMsgFromPrefix.setText(R.string.from);
                }
                if (tvMsgFromSuffix != null) {
                    tvMsgFromSuffix.setText(R.string.send);
                }
                tvMsgFrom.setText(deviceName);
            }
        }

        public String formatDuration(long milliSeconds) {
            // Negative durations are clamped to zero, and leftover milliseconds are dropped, not
            // rounded. Example: 75500 ms gives minute 1 with 15500 left, so second is 15 and the
            // result is "1′15″". 42000 ms gives "42″".
            milliSeconds = Math.max(0, milliSeconds);

            long minute = milliSeconds / 60000;
            milliSeconds %= 60000;
            long second = milliSeconds / 1000;

            if (minute < 1L) {
                return second + "″";
            } else {
                return minute + "′" + String.format(Locale.US, "%02d", second) +"″";
            }
        }

        /**
         * Shows HH:mm in the default time zone, from a timestamp in milliseconds since the epoch.
         * A time at or after local midnight today gets the localized "today" prefix; an earlier
         * time shows with no date.
         */
        public void bindTime(MessageModel.Message message) {
            Date dateMessage = new Date(message.messageTimestamp);
            Date today = new Date();
            // Zeroing hours, minutes and seconds moves today to local midnight, while its
            // milliseconds keep their current value.
            today.setHours(0);
            today.setMinutes(0);
            today.setSeconds(0);
            boolean isAnotherDay = dateMessage.before(today);
            String time = new SimpleDateFormat("HH:mm").format(dateMessage);
            tvMsgTime.setText((!isAnotherDay
                    ? context.getResources().getString(R.string.today) + " "
                    : "")
                    + time);
        }
    }
}
