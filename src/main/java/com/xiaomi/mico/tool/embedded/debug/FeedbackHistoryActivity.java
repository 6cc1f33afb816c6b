/*
 * Screen that lists the user's past feedback entries. onCreate binds the views, sets up the list
 * with a divider and a back action, then calls loadHistory. loadHistory asks AiTrackService for
 * one page from the current offset, appends the results to feedbackList on the main thread and
 * passes that list to the adapter. Each row shows an update time and a status label, then fetches
 * the user's profile and shows the stored response through an embedded DebugAdapter.MyViewHolder.
 * If that step fails, the row's chat log part is hidden.
 */
package com.xiaomi.mico.tool.embedded.debug;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.service.AiTrackService;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.UserProfileLoader;
import com.xiaomi.mico.common.widget.TitleBar;

import ui.decoration.DividerDecoration;
import logging.Logger3;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FeedbackHistoryActivity extends BaseActivity {

    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private FeedbackHistoryAdapter adapter;
    /**
     * Paging offset sent with the request. It advances after each successful page.
     */
    private int offset;

    /**
     * Collects every loaded page. The adapter holds this same list.
     */
    ArrayList feedbackList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558493);

        // Must come after setContentView so that the bound views exist.
        ButterKnife.bind(this);

        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FeedbackHistoryAdapter();
        listview.setAdapter(adapter);

        titleBar.setOnBackListener(new TitleBar.OnBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        int decoSize = getResources().getDimensionPixelSize(2131165303);
        DividerDecoration deco = new DividerDecoration(0,
                getResources().getColor(2131102099), decoSize, 0, 0,null);
        listview.addItemDecoration(deco);


        // Only the first page is requested here.
        loadHistory();

    }

    private void loadHistory() {
        // prepare supplies the service. flatMap chains the history request onto it, and results
        // are delivered on the main thread, where the list and adapter are updated.
        AiTrackService.Helper.prepare()
                .flatMap(new rx.functions.Func1<AiTrackService, rx.Observable<ThirdPartyResponse.FeedbackHistoryResponse>>() {
                    @Override
                    public rx.Observable<ThirdPartyResponse.FeedbackHistoryResponse> call(AiTrackService aiTrackService) {
                        return aiTrackService.getFeedbackHistory(offset);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ThirdPartyResponse.FeedbackHistoryResponse>() {
                    @Override
                    public void call(ThirdPartyResponse.FeedbackHistoryResponse feedbackHistoryResponse) {
                        // The offset moves by a fixed 20, whatever number of entries came back.
                        offset +=20;
                        // Appends to the collected list, then passes that same list again so the
                        // adapter rebinds every row.
                        feedbackList.addAll(feedbackHistoryResponse.feedbackList);
                        adapter.setItems(feedbackList);

                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged, and the list stays as it was.
                        Logger3.logError(throwable);
                    }
                });
    }

    public class ChatlogFeedbackVH extends RecyclerView.ViewHolder {
        private final Context context;
        @BindView(R.id.updateTime)
        TextView mUpdateTime;
        @BindView(R.id.status)
        TextView mStatus;

        /**
         * Created on the first bind and reused for later records, because it always wraps the same
         * mChatlog view.
         */
        private DebugAdapter.MyViewHolder itemViewHolder;
        @BindView(R.id.chatlog)
        View mChatlog;

        public ChatlogFeedbackVH(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;

        }

        /**
         * Sets the time and status right away. The chat log part is filled later, once the profile
         * fetch returns.
         */
        public void bind(ThirdPartyResponse.FeedbackHistory item) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // updateTime is read as epoch milliseconds and formatted in the default time zone.
            mUpdateTime.setText(dateFormat.format(new Date(item.updateTime)));
            // status is used directly as an index into a string array resource, so it must be
            // within that array's bounds.
            mStatus.setText(getResources().getStringArray(2130903050)[item.status]);

            if (itemViewHolder == null) {
                itemViewHolder = new DebugAdapter.MyViewHolder(context, mChatlog);
                // The embedded holder hides its report buttons and its time row, since this row
                // shows its own time.
                itemViewHolder.setReportVisible(false);
                itemViewHolder.timeContainer.setVisibility(View.GONE);
            }
            // The logged-in user's profile is fetched on every bind to get the avatar URL.
            UserProfileLoader.fetchUserProfile(LoginManager.getInstance().getPassportInfo().getUserId())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<UserProfileLoader.UserProfile>() {
                        @Override
                        public void call(UserProfileLoader.UserProfile profile) {
                            Gson gson = new Gson();
                            // item.response is JSON for a Record. Its asr and nlp fields are
                            // themselves JSON strings, which are decoded in a second step.
                            RemoteResponse.DebugMessage.Record record = gson.fromJson(item.response,RemoteResponse.DebugMessage.Record.class);

                            Gson nestedGson = new Gson();
                            RemoteResponse.DebugMessage.Asr asr = nestedGson.fromJson(record.asr, RemoteResponse.DebugMessage.Asr.class);
                            RemoteResponse.DebugMessage.RawMessage  nlpData = nestedGson.fromJson(record.nlp,RemoteResponse.DebugMessage.RawMessage.class);

                            // Only the first NLP answer is used, so the answer list must hold at
                            // least one entry.
                            RemoteResponse.DebugMessage.Nlp nlp = nlpData.response.answer.iterator().next();

                            DebugActivity.ParsedDebugMessage item = new DebugActivity.ParsedDebugMessage();
                            item.origin = record;
                            item.asr = asr;
                            item.nlp = nlp;
                            // Shown collapsed. mChatlog is made visible again in case an earlier
                            // failure hid it.
                            item.collapsed = true;
                            mChatlog.setVisibility(View.VISIBLE);
                            itemViewHolder.bind(item, profile.avatarUrl);

                        }
                    }, new rx.functions.Action1<Throwable>() {
                        // Errors are logged and the chat log part of the row is hidden.
                        @Override
                        public void call(Throwable throwable) {
                            Logger3.logError(throwable);
                            mChatlog.setVisibility(View.GONE);
                        }
                    });

        }
    }

    class FeedbackHistoryAdapter extends RecyclerView.Adapter<ChatlogFeedbackVH> {

        private ArrayList items;

        @Override
        public int getItemCount() {
            // Returns 0 until setItems is first called.
            return (items == null) ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(ChatlogFeedbackVH viewHolder, int i) {
            bindItem(viewHolder, i);
        }

        public void bindItem(ChatlogFeedbackVH viewHolder, int i) {
            Object item = items.get(i);
            // Each entry must be a ThirdPartyResponse.FeedbackHistory for this cast to succeed.
            viewHolder.bind((ThirdPartyResponse.FeedbackHistory) item);
        }

        @Override
        public ChatlogFeedbackVH onCreateViewHolder(ViewGroup viewGroup, int type) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(2131558658, null);
            return new ChatlogFeedbackVH(viewGroup.getContext(), v);
        }

        public void setItems(ArrayList items) {
            // Keeps the reference rather than a copy, and every call rebinds all rows.
            this.items = items;
            notifyDataSetChanged();
        }
    }

}
