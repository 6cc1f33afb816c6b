/*
 * Keeps every pushed activity in one static stack so other code can read the top activity, a
 * newest-first list, or whether a class is present; ChildMessageHelper uses this to decide between
 * a cold start and a warm start. pushActivity first resets the stats' source page and track state unless the page is
 * one of the listed music or detail pages, then appends the activity and calls
 * reportActivityStart. reportActivityStart counts the ordinary pages now in the stack to detect
 * the first one. The stack stays null until the first push, and the read methods treat null as
 * empty.
 */
package com.xiaomi.mico.common.util;

import android.app.Activity;

import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.schema.SchemaActivity;
import com.xiaomi.mico.flow.ui.BlockDetailActivity;
import com.xiaomi.mico.module.push.huawei.HuaweiMessageActivity;
import com.xiaomi.mico.module.push.oppo.OppoMessageActivity;
import com.xiaomi.mico.module.push.vivo.VivoMessageActivity;
import com.xiaomi.mico.music.detail.DailyRecommendDetailActivity;
import com.xiaomi.mico.music.detail.MusicsSheetDetailActivity;
import com.xiaomi.mico.music.detail.SongBookDetailActivity;
import com.xiaomi.mico.music.detail.StationDetailActivity;
import com.xiaomi.mico.music.player.PlayerActivityV2;
import com.xiaomi.mico.music.player.PlayerActivityV3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import app.upload.AppLogger;
import app.stats2.StatsReporter;
import app.stats2.TrackingParams;
import com.xiaomi.mico.utils.PerfTracker;

/**
 * record and manage all activities
 */
public class ActivityStackManager {

    /**
     * Null until the first pushActivity call. The last element is the most recent push.
     */
    private static Stack<Activity> activityStack;

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns a reversed copy, so index 0 is the newest activity; changing the returned list does
     * not touch the stack. Returns an empty new list if nothing has ever been pushed.
     */
    public List<Activity> getActivities() {
        if (activityStack == null) {
            return new ArrayList<>();
        } else {
            ArrayList<Activity> ret = new ArrayList<>(activityStack);
            Collections.reverse(ret);
            return ret;
        }
    }

    /**
     * push the activity
     *
     * @param activity the activity to be pushed
     */
    public void pushActivity(Activity activity) {
        // These detail and player pages leave the stats' source page and track state as they were,
        // so values set before they open carry into them.
        if (activity instanceof DailyRecommendDetailActivity
                || activity instanceof MusicsSheetDetailActivity
                || activity instanceof SongBookDetailActivity
                || activity instanceof StationDetailActivity
                || activity instanceof PlayerActivityV2
                || activity instanceof PlayerActivityV3
                || activity instanceof BlockDetailActivity) {
            // do nothing
        } else {
            // This BlockDetailActivity is the jalberen class, not the flow.ui one imported above.
            // It keeps the source page, but its source is still cleared.
            if (!(activity instanceof com.xiaomi.mico.music.jalberen.BlockDetailActivity)) {
                TrackingParams.setPageSource("");
            }
            StatsReporter.clearTrackState();
        }
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // The activity is added before reporting because reportActivityStart counts it as part of
        // the stack.
        activityStack.add(activity);
        reportActivityStart(activity);
    }

    /**
     * Resets the app-start tracking (the next page reports a new start) only when no activity has ever been pushed, that is, while the stack is
     * still null.
     */
    public void ensureInitialized() {
        if (activityStack == null) {
            StatsReporter.disableStats();
        }
    }

    /**
     * Returns the most recent push, or null when nothing has been pushed or the stack is empty.
     */
    public Activity peekActivity() {
        if (activityStack == null) return null;
        if (activityStack.empty()) return null;
        return activityStack.lastElement();
    }

    /**
     * Matches a substring of the fully qualified class name, so "PlayerActivity" finds either
     * PlayerActivityV2 or PlayerActivityV3. It logs each name it scans until a match.
     */
    public boolean hasActivityNamed(String name) {
        if (activityStack == null) return false;
        for (Activity activity: activityStack) {
            AppLogger.ACTIVITY.info("activityStack name: " + activity.getClass().getName());
            if (activity.getClass().getName().contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes by equality and ignores null. It needs at least one earlier pushActivity, because it
     * does not check the stack for null.
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            ensureInitialized();
        }
    }

    /**
     * 统计栈中普通界面的数量，并为普通界面上报启动
     *
     * @param activity 新加入的界面
     */
    public void reportActivityStart(Activity activity) {

        // Counts BaseActivity entries, including the one just pushed, but not SchemaActivity or
        // the push-vendor message activities. If the stack is [SchemaActivity, MainActivity], the
        // count is 1 and reportFirstActivity fires; a later third ordinary page makes the count 2
        // and does not.
        if (activityStack != null && activity instanceof BaseActivity) {
            int countActivity = 0;
            for (Activity activity0 : activityStack) {
                if (activity0 instanceof BaseActivity &&
                        !(activity0 instanceof SchemaActivity)
                        && !(activity0 instanceof VivoMessageActivity)
                        && !(activity0 instanceof HuaweiMessageActivity)
                        && !(activity0 instanceof OppoMessageActivity)) {
                    countActivity++;
                }
            }
            if (countActivity == 1) {
                PerfTracker.INSTANCE.markStage("t_first_activity");
            }

            // The same excluded types also skip their own reportAppStart.
            if (activity instanceof SchemaActivity
                    || activity instanceof VivoMessageActivity
                    || activity instanceof HuaweiMessageActivity
                    || activity instanceof OppoMessageActivity) {
                //Don't report this activity start
            } else {
                ((BaseActivity) activity).reportAppStart();
            }
        }
    }

    /**
     * Class initialization creates the single instance once, on the first getInstance call.
     */
    private static abstract class InstanceHolder {
        private static ActivityStackManager INSTANCE = new ActivityStackManager();

        static ActivityStackManager getInstance() {
            return INSTANCE;
        }
    }

}
