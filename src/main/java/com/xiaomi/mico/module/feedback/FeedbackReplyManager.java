/*
 * Caches the current user's feedback replies in a process-wide singleton and reports them through
 * FeedbackRepliesCallback. loadReplies answers from the cached list when one exists. Otherwise it
 * fetches replies on the io scheduler and delivers them on the main thread to handleReplies.
 * handleReplies stores the list and marks it new by comparing the first reply's feedbackId with a
 * stored preference value. Each getInstance call with a non-null context replaces the stored
 * context with the application context, and reset drops the instance so the next call starts with
 * an empty cache.
 */
package com.xiaomi.mico.module.feedback;

import logging.Logger3;

import android.content.Context;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.service.ThirdPartyService;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.PreferenceUtils;

import java.util.List;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public class FeedbackReplyManager {

    private Context context;
    private static FeedbackReplyManager instance;
    /**
     * Null until a fetch delivers a non-null response; once non-null, loadReplies hands it out
     * without a network request.
     */
    public List<ThirdPartyResponse.FeedbackReplies.Reply> replies;
    /**
     * Computed by the last handleReplies run and replayed by loadReplies when it answers from the
     * cache.
     */
    private boolean newReplies;
    private long lastFeedbackId;

    private FeedbackReplyManager() {
    }

    public interface FeedbackRepliesCallback {
        void onReplies(List<ThirdPartyResponse.FeedbackReplies.Reply> replies,
                       boolean newReplies,
                       long lastFeedbackId);

        void onFailure();
    }

    /**
     * Lazily creates the shared instance; storing the application context rather than the given
     * one keeps the singleton from holding on to an activity.
     */
    public static FeedbackReplyManager getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackReplyManager();
        }
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * After reset the next getInstance builds a fresh instance, so cached replies and both flags
     * are discarded.
     */
    public static void reset() {
        instance = null;
    }

    public boolean getNewReplies() {
        return newReplies;
    }

    private void handleReplies(final FeedbackRepliesCallback callback, ThirdPartyResponse.FeedbackReplies feedbackReplies) {
        if (feedbackReplies != null) {
            replies = feedbackReplies.getReplyList();
        }

        if (ContainerUtil.isNotEmpty(replies)) {
            // Replies count as new when the latest feedback id differs from the stored one
            long lastId = PreferenceUtils.getLong2(context, "THE_LAST_ID", -1L);
            // The first element is treated as the latest reply: with nothing stored the default is
            // -1, so a first feedbackId of 42 gives newReplies true, while a stored 42 gives
            // false.
            long feedbackId = replies.get(0).feedbackId;
            newReplies = lastId != feedbackId;
            lastFeedbackId = feedbackId;
            callback.onReplies(replies, newReplies, feedbackId);
        } else {
            // Reached for an empty list, or for a null response when no earlier list exists.
            callback.onFailure();
        }
    }

    public void loadReplies(FeedbackRepliesCallback callback) {
        if (replies != null) {
            callback.onReplies(replies, newReplies, lastFeedbackId);
            return;
        }

        ApiManager.getThirdPartyInstance().getService(ThirdPartyService.class, null)
                .getFeedbackReplies(ApiConstants.getFeedbackReplies(), AccountProfile.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleReplies(callback, result),
                        error -> {
                            Logger3.logError("loadFeedbackReplies", error);
                            callback.onFailure();
                        });
    }

    /**
     * Changes only the in-memory flag; the preference read in handleReplies is not touched here.
     */
    public void setNewReplies(boolean newReplies) {
        this.newReplies = newReplies;
    }
}
