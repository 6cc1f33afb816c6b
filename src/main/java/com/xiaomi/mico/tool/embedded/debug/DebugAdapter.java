/*
 * Shows a list of parsed debug messages, one card per message. Each card holds the query, a
 * formatted time, a reply summary, an optional song list, two report buttons and a location
 * button. The adapter passes each message and one shared avatar URL to MyViewHolder.bind. Clicking
 * a report button opens a feedback dialog, and its success or failure callback restyles that same
 * button through applyReportState. The adapter reads the list it was given directly, so any caller
 * that changes that list has to notify the adapter.
 */
package com.xiaomi.mico.tool.embedded.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.util.TimeUtils;
import com.xiaomi.mico.setting.TrafficSettingActivity;

import java.util.Collection;
import java.util.List;

public class DebugAdapter extends RecyclerView.Adapter<DebugAdapter.MyViewHolder> {
    /**
     * This is the caller's own list, not a copy, and its size and items are read on every bind.
     */
    private List<DebugActivity.ParsedDebugMessage> messages;
    /**
     * Shared by all rows. A null or empty value means no avatar image is loaded.
     */
    private String avatarUrl;

    DebugAdapter(List<DebugActivity.ParsedDebugMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(MyViewHolder holder, int position) {
        // position must be below the current list size, or get throws.
        DebugActivity.ParsedDebugMessage message = messages.get(position);
        holder.bind(message, avatarUrl);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131559527,
                parent, false);
        // The holder keeps the parent's context, and onBtnClick later casts it to
        // FragmentActivity, so the list must sit inside one.
        return new MyViewHolder(parent.getContext(), view);
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        // Every row may show the avatar, so all rows are redrawn.
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final Context context;

        @BindView(R.id.timeContainer)
        View timeContainer;

        @BindView(R.id.query)
        public TextView query;

        @BindView(R.id.timestamp)
        public TextView timestamp;

        @BindView(R.id.toSpeak)
        public TextView toSpeak;

        @BindView(R.id.reportQuery)
        public TextView reportQuery;

        @BindView(R.id.reportSpeaker)
        public TextView reportSpeaker;

        @BindView(R.id.playlistContainer)
        public View playlistContainer;

        @BindView(R.id.recordContainer)
        public View recordContainer;

        @BindView(R.id.recyclerView)
        public RecyclerView recyclerView;

        @BindView(R.id.avatar)
        public ImageView avatar;

        @BindView(R.id.modifyLocation)
        public TextView modifyLocation;

        /**
         * Starts as true and is read only in bind, so a change made through setReportVisible
         * appears only on the next bind.
         */
        private boolean reportVisible = true;
        /**
         * Holds the message from the most recent bind, which is sent as the "record" argument of
         * the feedback dialog.
         */
        private DebugActivity.ParsedDebugMessage message;

        MyViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            // The song list gets its own vertical layout. Nested scrolling and focus are turned
            // off so it neither scrolls by itself nor takes focus inside the outer list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);
            // Both report buttons start in the neutral state.
            applyReportState(reportQuery, ReportState.STATE_NONE);
            applyReportState(reportSpeaker, ReportState.STATE_NONE);
        }

        /**
         * Static entry point that the feedback callbacks in onBtnClick use to restyle the clicked
         * button.
         */
        static void updateReportButton(MyViewHolder holder, TextView textView, ReportState state) {
            holder.applyReportState(textView, state);
        }

        /**
         * Sets the text, background and color of one report button. Only STATE_NONE looks at the
         * view id, to give the query button and the speaker button different labels. Success and
         * failure look the same on both buttons.
         */
        private void applyReportState(TextView view, ReportState state) {
            switch (state) {
                case STATE_NONE:
                    if (view.getId() == R.id.reportQuery) {
                        view.setText(2131955853);
                    } else {
                        view.setText(2131955854);
                    }
                    view.setBackgroundResource(2131231427);
                    view.setTextColor(context.getResources().getColor(2131102330));
                    break;
                case STATE_SUCCESS:
                    view.setText(2131955856);
                    view.setTextColor(context.getResources().getColor(2131099690));
                    view.setBackgroundResource(2131231428);
                    break;
                case STATE_FAIL:
                    view.setText(2131955852);
                    view.setTextColor(context.getResources().getColor(2131100033));
                    view.setBackgroundResource(2131231426);
                    break;
                default:
                    break;
            }
        }

        public void bind(DebugActivity.ParsedDebugMessage message, String avatarUrl) {
            this.message = message;
            // When there is no intention, this bind leaves the query text and avatar unchanged.
            if (message.nlp != null && message.nlp.intention != null) {
                query.setText(message.nlp.intention.query);
                if (!TextUtils.isEmpty(avatarUrl)) {
                    GlideUtils.loadCircleCropMeasured(
                            context, avatarUrl, avatar, 2131231648);
                }
            }
            // The timestamp is multiplied by 1000 as a long, which gives milliseconds without int
            // overflow. For example, 90 becomes 90000.
            String timeStr = TimeUtils.formatTime(context, message.origin.timestamp * 1000L);
            timestamp.setText(timeStr);
            if (message.nlp != null && message.nlp.content != null) {
                RemoteResponse.DebugMessage.Content content = message.nlp.content;
                // The reply is picked in order. toSpeak wins first. Otherwise the first item of
                // the first directive is used: a text item shows its text, and an audio or
                // resource item shows its title or a fallback string. Any other type, or a missing
                // directive or item, shows the default string.
                if (!TextUtils.isEmpty(content.toSpeak)) {
                    toSpeak.setText(content.toSpeak);
                } else if (content.directive != null && content.directive.size() > 0) {
                    RemoteResponse.DebugMessage.NlpDirective directive = content.directive.get(0);
                    if (directive.items != null && directive.items.size() > 0) {
                        RemoteResponse.DebugMessage.NlpDirectiveItem item = directive.items.get(0);
                        if ("text".equalsIgnoreCase(item.type)) {
                            toSpeak.setText(item.text);
                        } else if ("audio".equalsIgnoreCase(item.type) ||
                                "resource".equalsIgnoreCase(item.type)) {
                            if (!TextUtils.isEmpty(item.title)) {
                                toSpeak.setText(item.title);
                            } else {
                                toSpeak.setText(2131955843);
                            }
                        } else {
                            toSpeak.setText(2131955850);
                        }
                    } else {
                        toSpeak.setText(2131955850);
                    }
                } else {
                    toSpeak.setText(2131955850);
                }
                Collection<RemoteResponse.DebugMessage.Song> songs = content.musics;
                // A non-empty song list gets a new SongListAdapter. Otherwise any SongListAdapter
                // left from an earlier bind of this recycled holder is cleared, and the playlist
                // is hidden.
                if (songs != null && songs.size() > 0) {
                    SongListAdapter adapter = new SongListAdapter(content);
                    recyclerView.setAdapter(adapter);
                    playlistContainer.setVisibility(View.VISIBLE);
                } else {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter instanceof SongListAdapter) {
                        ((SongListAdapter) adapter).clearSongs();
                    }
                    playlistContainer.setVisibility(View.GONE);
                }
            } else {
                // Without content, the row shows the default reply and no playlist.
                toSpeak.setText(2131955850);
                playlistContainer.setVisibility(View.GONE);
            }
            reportQuery.setVisibility(reportVisible ? View.VISIBLE : View.GONE);
            reportSpeaker.setVisibility(reportVisible ? View.VISIBLE : View.GONE);
            // Location button visibility is set only on devices that report location support, and
            // the button is shown only for messages in the weather domain.
            if (MicoDeviceUtils.supportsLocation()) {
                if (message.nlp != null && "weather".equals(message.nlp.domain)) {
                    modifyLocation.setVisibility(View.VISIBLE);
                } else {
                    modifyLocation.setVisibility(View.GONE);
                }
            }
        }

        void setReportVisible(boolean visible) {
            reportVisible = visible;
        }

        @OnClick({R.id.reportQuery, R.id.reportSpeaker, R.id.modifyLocation})
        void onBtnClick(View view) {
            // Both report buttons open the same feedback dialog. The clicked view is captured by
            // the listener, so the result restyles the button that opened the dialog.
            switch (view.getId()) {
                case R.id.reportQuery:
                case R.id.reportSpeaker: {
                    FeedbackDialogFragment dialog = new FeedbackDialogFragment();
                    dialog.setListener(new FeedbackDialogFragment.FeedbackListener() {
                        @Override
                        public void onFailure() {
                            updateReportButton(MyViewHolder.this, (TextView) view,
                                    ReportState.STATE_FAIL);
                        }

                        @Override
                        public void onSuccess() {
                            updateReportButton(MyViewHolder.this, (TextView) view,
                                    ReportState.STATE_SUCCESS);
                        }
                    });
                    Bundle args = new Bundle();
                    // The dialog receives the bound message, a version of 2, and a TYPE that tells
                    // it which report button was pressed.
                    args.putSerializable("record", message);
                    args.putInt("TYPE_VERSION", 2);
                    if (view.getId() == R.id.reportQuery) {
                        args.putString("TYPE", "TYPE_QUERY");
                    } else {
                        args.putString("TYPE", "TYPE_SPEAKER");
                    }
                    dialog.setArguments(args);
                    // This throws ClassCastException if the holder's context is not a
                    // FragmentActivity.
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "feedback");
                    break;
                }
                case R.id.modifyLocation:
                    // The location button opens the traffic settings screen.
                    context.startActivity(new Intent(context, TrafficSettingActivity.class));
                    break;
                default:
                    break;
            }
        }

        enum ReportState {
            STATE_NONE,
            STATE_SUCCESS,
            STATE_FAIL
        }
    }
}
