/*
 * A single process-wide IFeedbackManager that forwards to feedback helpers. The reply check
 * reduces FeedbackReplyManager's result to a boolean, and the log upload passes its arguments to
 * FeedbackUtils.fetchFeedbackTags unchanged.
 */
package feedback;

import android.content.Context;

import com.xiaomi.mico.api.feedback.IFeedbackManager;
import com.xiaomi.mico.api.feedback.UploadLogCallback;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.module.feedback.FeedbackReplyManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class FeedbackManagerImpl implements IFeedbackManager {

    private static FeedbackManagerImpl INSTANCE;
    private FeedbackManagerImpl() {

    }

    /**
     * Creates the instance on first use; the method is synchronized so concurrent first calls
     * share one instance.
     */
    public static synchronized FeedbackManagerImpl getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FeedbackManagerImpl();
        }
        return INSTANCE;
    }


    @Override
    public void loadHasNewFeedbackReply(Context context, Function1<? super Boolean, Unit> callback) {
        FeedbackReplyManager.getInstance(context).loadReplies(new FeedbackReplyManager.FeedbackRepliesCallback() {
            @Override
            public void onReplies(List replies, boolean hasNew, long createdAt) {
                // Only the hasNew flag reaches the callback, and a failed load reports false, the
                // same as having no new reply.
                callback.invoke(hasNew);
            }

            @Override
            public void onFailure() {
                callback.invoke(false);
            }
        });
    }

    @Override
    public void uploadNetRetrySuccessLog(Context context, Admin.Mico device, boolean isRTos, UploadLogCallback callback) {
        FeedbackUtils.fetchFeedbackTags(context, device, isRTos, callback);
    }
}
