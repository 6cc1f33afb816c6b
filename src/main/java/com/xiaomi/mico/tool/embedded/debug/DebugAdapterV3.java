/*
 * Shows a list of parsed V3 conversation records in a RecyclerView, one row per record, and uses
 * MyViewHolder to fill each inflated row. bind sets the user's query, avatar, time and spoken
 * answer text, and shows a nested song list when the answer carries play items. onBtnClick opens a
 * feedback dialog for the query or speaker button and restyles that button from the dialog's
 * success or failure callback. The avatar URL is state shared by every row, so setting it rebinds
 * them all.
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
import com.xiaomi.mico.api.model.Conversation;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.util.TimeUtils;
import com.xiaomi.mico.setting.TrafficSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class DebugAdapterV3 extends RecyclerView.Adapter<DebugAdapterV3.MyViewHolder> {
    /**
     * The list is held by reference, not copied. getItemCount and bindItem read it directly, so it
     * must not be null, and any change to it needs a notify call.
     */
    private List<DebugActivityV3.ParsedConversationV3> items;
    private String avatarUrl;

    /**
     * This takes a raw List. Entries are read as ParsedConversationV3 when bound, so the list must
     * hold only that type.
     */
    DebugAdapterV3(List items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    /**
     * onBindViewHolder delegates here. It passes the current avatarUrl, which stays null until
     * setAvatarUrl is called.
     */
    public void bindItem(MyViewHolder viewHolder, int i) {
        DebugActivityV3.ParsedConversationV3 item = items.get(i);
        viewHolder.bind(item, avatarUrl);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Inflated with attachToRoot false so that RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(2131559527, viewGroup, false);
        // The holder keeps the parent's context and later casts it to FragmentActivity to show the
        // dialog.
        return new MyViewHolder(viewGroup.getContext(), v);
    }


    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        // Every row shows the avatar, so all rows are rebound rather than one.
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views, the record last bound into it and the report-button flag. The same
     * instance is reused for different records as the list scrolls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        public ImageView avatar;
        @BindView(R.id.btn_feedback_speaker)
        public TextView reportSpeaker;
        @BindView(R.id.btn_feedback_query)
        public TextView reportQuery;
        @BindView(R.id.modifyLocation)
        public TextView modifyLocation;
        @BindView(R.id.result_query)
        public TextView query;
        @BindView(R.id.timestamp)
        public TextView timestamp;
        @BindView(R.id.to_speak)
        public TextView toSpeak;
        private final Context context;
        @BindView(R.id.recycler_view)
        public RecyclerView recyclerView;
        @BindView(R.id.timeContainer)
        View timeContainer;
        @BindView(R.id.playlistContainer)
        public View playlistContainer;
        @BindView(R.id.single_conversation_view)
        public View recordContainer;
        /**
         * Private and never changed in this class. bind reads it to show or hide both report
         * buttons.
         */
        private boolean showReportButtons = true;
        /**
         * The last bound record. onBtnClick serializes it into the feedback dialog's arguments.
         */
        private DebugActivityV3.ParsedConversationV3 record;

        MyViewHolder(Context context, View v) {
            super(v);
            this.context = context;
            ButterKnife.bind(this, v);

            // The nested song list gets its own vertical layout manager. Nested scrolling and
            // focus are turned off, so scrolling over it moves the outer list and it does not take
            // focus.
            LinearLayoutManager llm = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(llm);

            recyclerView.setNestedScrollingEnabled(false);

            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);

            // Both report buttons start in the neutral state. Only this constructor and the dialog
            // callbacks change their state; bind leaves it alone.
            updateReportButton(reportQuery, ReportState.STATE_NONE);
            updateReportButton(reportSpeaker, ReportState.STATE_NONE);
        }

        /**
         * Visual states of a report button: neutral before any feedback, then success or failure
         * as reported by the dialog.
         */
        enum ReportState {
            STATE_NONE,
            STATE_SUCCESS,
            STATE_FAIL
        }

        /**
         * Static bridge used by the anonymous dialog listener in onBtnClick. It forwards to the
         * given holder's updateReportButton.
         */
        static void applyReportState(MyViewHolder vh, TextView view, ReportState state) {
            vh.updateReportButton(view, state);
        }

        /**
         * Sets text, text colour and background together for the given state. Only the neutral
         * state picks its text per button, by comparing the button's id with the query button's
         * id.
         */
        private void updateReportButton(TextView button, ReportState state) {
            switch (state) {
                case STATE_NONE:
                    if(button.getId() == R.id.btn_feedback_query){
                        button.setText(2131955853);
                    }else{
                        button.setText(2131955854);
                    }
                    button.setBackgroundResource(2131231427);
                    button.setTextColor(context.getResources().getColor(2131102330));
                    break;
                case STATE_SUCCESS:
                    button.setText(2131955856);
                    button.setTextColor(context.getResources().getColor(2131099690));
                    button.setBackgroundResource(2131231428);
                    break;
                case STATE_FAIL:
                    button.setText(2131955852);
                    button.setTextColor(context.getResources().getColor(2131100033));
                    button.setBackgroundResource(2131231426);
                    break;
            }
        }

        /**
         * Shows the spoken answer; returns false when it was taken from a widget.
         */
        private boolean bindSpeakText(Conversation.Role answer) {
            // Sources are tried in this order: plain content, then the joined text of all
            // instruction payloads, then the first widget's text or title. If none of them
            // applies, a fixed fallback string is shown.
            if (!TextUtils.isEmpty(answer.content)) {
                toSpeak.setText(answer.content);
                return true;
            } else if (answer.instructionList != null && answer.instructionList.size() > 0) {
                // Payload texts are joined with no separator, and instructions with no payload or
                // empty text are skipped. For example, payloads "a" and "b" give "ab", and if
                // every payload is empty the text ends up empty.
                StringBuilder speakBuilder = new StringBuilder();
                for (Conversation.Instruction instruction : answer.instructionList) {
                    Conversation.Payload payload = instruction.payload;
                    if (payload != null && !TextUtils.isEmpty(payload.text)) {
                        speakBuilder.append(instruction.payload.text);
                    }
                }
                toSpeak.setText(speakBuilder.toString());
                return true;
            } else if (answer.widgetList != null && answer.widgetList.size() > 0) {
                // Only the first widget is used. The type match ignores case, so "TEXT" and "text"
                // are handled the same way.
                Conversation.Widget widget = answer.widgetList.get(0);
                if (widget != null) {
                    if ("text".equalsIgnoreCase(widget.type)) {
                        if (!TextUtils.isEmpty(widget.text)) {
                            toSpeak.setText(widget.text);
                        } else {
                            toSpeak.setText(2131955850);
                        }
                    } else if ("audio".equalsIgnoreCase(widget.type)) {
                        if (!TextUtils.isEmpty(widget.title)) {
                            toSpeak.setText(widget.title);
                        } else {
                            toSpeak.setText(2131955850);
                        }
                    } else {
                        toSpeak.setText(2131955850);
                    }
                } else {
                    toSpeak.setText(2131955850);
                }
            } else {
                toSpeak.setText(2131955850);
                return true;
            }
            return false;
        }

        /**
         * Resets the row for record, because the holder may still show an earlier record.
         * record.micoRecordData must not be null.
         */
        public void bind(DebugActivityV3.ParsedConversationV3 record, String avatarUrl) {
            this.record = record;

            // The query text and avatar are set only when the record has a user part; otherwise
            // those views are left unchanged.
            if (record.micoRecordData.recordGroup != null && record.micoRecordData.recordGroup.user != null) {
                query.setText(record.micoRecordData.recordGroup.user.content);
                if (!TextUtils.isEmpty(avatarUrl)) {
                    GlideUtils.loadCircleCropMeasured(context, avatarUrl, avatar, 2131231648);
                }
            }

            String timeStr = TimeUtils.formatTime(context, record.micoRecordData.timestamp);
            timestamp.setText(timeStr);


            if (record.micoRecordData.recordGroup != null && record.micoRecordData.recordGroup.xiaoai != null) {
                Conversation.Role role = record.micoRecordData.recordGroup.xiaoai;
                // The return value is ignored. The playlist below is built no matter which source
                // supplied the spoken text.
                bindSpeakText(role);
                if (role.instructionList != null && role.instructionList.size() > 0) {
                    // Songs are collected from instructions that have no header or whose header
                    // name is exactly "PlayInfo".
                    RemoteResponse.DebugMessage.Content playlist = new RemoteResponse.DebugMessage.Content();
                    playlist.expanded = false;
                    playlist.musics = new ArrayList<>();
                    for (Conversation.Instruction instruction : role.instructionList) {
                        if (instruction.header == null || "PlayInfo".equals(instruction.header.name)) {
                            // Each matching instruction must have a non-null payload. Only the
                            // first instruction with a non-empty item list contributes songs.
                            if (instruction.payload.items != null && !instruction.payload.items.isEmpty()) {
                                for (Conversation.Item item : instruction.payload.items) {
                                    RemoteResponse.DebugMessage.Song music = new RemoteResponse.DebugMessage.Song();
                                    // Each item must have a title. The artist falls back from
                                    // sub_title to the provider name, then to the provider logo
                                    // description, then to a fixed string. For example, an empty
                                    // sub_title with provider name "X" gives the artist "X".
                                    music.originSong = item.title.main_title;
                                    if (!TextUtils.isEmpty(item.title.sub_title)) {
                                        music.artist = item.title.sub_title;
                                    } else if (item.provider != null) {
                                        if (!TextUtils.isEmpty(item.provider.name)) {
                                            music.artist = item.provider.name;
                                        } else if (item.provider.logo != null && !TextUtils.isEmpty(item.provider.logo.description)) {
                                            music.artist = item.provider.logo.description;
                                        }
                                    }

                                    if (TextUtils.isEmpty(music.artist)) {
                                        music.artist = context.getString(2131955845);
                                    }
                                    playlist.musics.add(music);
                                }

                                // Stops at the first instruction that produced songs, so later
                                // matching instructions add nothing.
                                break;
                            }


                        }
                    }

                    // A new adapter is set on each bind, replacing whatever an earlier record left
                    // on the reused nested list.
                    if (!playlist.musics.isEmpty()) {
                        SongListAdapterAlt adapter = new SongListAdapterAlt(playlist);
                        recyclerView.setAdapter(adapter);
                        playlistContainer.setVisibility(View.VISIBLE);
                    } else {
                        playlistContainer.setVisibility(View.GONE);
                    }
                } else {
                    // With no instructions, any earlier song adapter is emptied before the
                    // container is hidden.
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter instanceof SongListAdapterAlt) {
                        ((SongListAdapterAlt) adapter).clearSongs();
                    }

                    playlistContainer.setVisibility(View.GONE);
                }
            } else {
                // When there is no assistant part, the answer text is cleared and no playlist is
                // shown.
                toSpeak.setText("");
                playlistContainer.setVisibility(View.GONE);
            }


            // Both report buttons follow the single showReportButtons flag.
            reportQuery.setVisibility(showReportButtons ? View.VISIBLE : View.GONE);
            reportSpeaker.setVisibility(showReportButtons ? View.VISIBLE : View.GONE);
        }

        /**
         * No ids are listed here. The view binding class attaches the listeners for the three
         * buttons, and they all call this method.
         */
        @OnClick()
        void onBtnClick(View v) {
            switch (v.getId()) {
                case R.id.btn_feedback_query:
                case R.id.btn_feedback_speaker:
                    // A new dialog is created per click. Its listener closes over v, so the result
                    // restyles the button that was pressed.
                    FeedbackDialogFragment fragment = new FeedbackDialogFragment();
                    fragment.setListener(new FeedbackDialogFragment.FeedbackListener() {


                        @Override
                        public void onSuccess() {
                            applyReportState(MyViewHolder.this, (TextView) v, ReportState.STATE_SUCCESS);
                        }

                        @Override
                        public void onFailure() {
                            applyReportState(MyViewHolder.this, (TextView) v, ReportState.STATE_FAIL);
                        }
                    });
                    Bundle args = new Bundle();
                    // The arguments carry the serialized record, version 3 and the reported side,
                    // either "TYPE_QUERY" or "TYPE_SPEAKER".
                    args.putSerializable("record", record);
                    args.putInt("TYPE_VERSION", 3);
                    if (v.getId() == R.id.btn_feedback_query) {
                        args.putString("TYPE", "TYPE_QUERY");
                    } else {
                        args.putString("TYPE", "TYPE_SPEAKER");
                    }
                    fragment.setArguments(args);
                    // context must be a FragmentActivity, or this cast throws.
                    fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "feedback");
                    break;

                case R.id.modifyLocation:
                    // Opens TrafficSettingActivity from the holder's context.
                    context.startActivity(new Intent(context, TrafficSettingActivity.class));
                    break;
            }
        }
    }
}
