/*
 * Hosts two video layouts as slots in this relative layout, where the slot at list position 0 is
 * the full view and the one at position 1 is a movable floating view. obtainVideoView binds a uid
 * to the slot that already holds it, or else to the first free slot, and makes that slot visible.
 * Removal and status callbacks are posted through DelayedTask. They then free a slot, promote the
 * local user's slot, or swap views. The first layout is posted after construction, and it adds the
 * slots as children. makeFullVideoView swaps layout params, indices and list positions between a
 * floating slot and position 0, except for engine type 2.
 */
package com.xiaomi.mico.tool.embedded.voip.view;

import app.call.CallStateManager;
import app.layout.util.LayoutUtils;

import app.core.WelriTecManager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.diagnostics.LogChannels;

import app.schedule.DelayedTask;

import com.xiaomi.mico.api.model.Hardware;
import com.xiaomi.mico.tool.embedded.voip.XiaoMiCallActivity;
import com.xiaomi.mico.tool.embedded.voip.XiaoMiCallPTZActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.video.VideoLayoutManager;

public class MRTCVideoGroupView extends RelativeLayout implements MRTCVideoLayout.VideoLayoutListener,
        VideoLayoutManager {
    /**
     * Called after a click on a slot whose index is 0 once makeFullVideoView has run. With engine
     * type 2, indices are not swapped, so clicking the floating view does not fire it.
     */
    public ContentClickListener contentListener;
    /**
     * Held weakly. The layout callbacks only test it for null.
     */
    public WeakReference<GroupLayoutListener> listenerRef;

    public MRTCVideoGroupView(Context context) {
        super(context);
        initView(context);
    }

    public MRTCVideoGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MRTCVideoGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onVideoLayoutDoubleClick(MRTCVideoLayout viewGroup, boolean double_click) {
        if (listenerRef != null) {
        }
    }

    @Override
    public void onVideoLayoutFull(MRTCVideoLayout videoLayout, boolean send_message) {
        if (listenerRef != null) {
        }
    }

    @Override
    public void onVideoLayoutRestore(MRTCVideoLayout videoLayout, boolean send_message) {
        if (listenerRef != null) {
        }
    }

    @Override
    public void onFrameAnimationEnd() {
    }

    @Override
    public void onUserRemoved(String uid) {
        DelayedTask.post(() -> onVideoViewRemoved(uid));
    }

    @Override
    public void onUserAdded(String uid) {

    }

    @Override
    public FrameLayout obtainVideoView(String uid) {
        // A null uid gets no view and claims no slot.
        if (uid == null) {
            return null;
        }
        // The first pass returns the view already bound to this uid, so repeated calls for one
        // user yield the same view.
        for (VideoSlot slot : slots) {
            if (slot.uid.equals(uid)) {
                return slot.layout.getVideoView();
            }
        }
        // The second pass claims the first free slot. With both slots taken, a third uid gets
        // null.
        for (VideoSlot slot : slots) {
            if (slot.uid.equals("")) {
                slot.uid = uid;
                slot.layout.setVisibility(View.VISIBLE);
                return slot.layout.getVideoView();
            }
        }
        return null;
    }

    @Override
    public void onIgnoreReplayChanged(String uid, boolean ignoreReplay) {

    }

    /**
     * Pairs a layout with its role. An index of 0 means the full view, and makeFullVideoView keeps
     * index equal to the slot's list position.
     */
    private static class VideoSlot {
        public MRTCVideoLayout layout;
        //存放view的索引，用于控制所照floatview的显示
        public int index = -1;
        /**
         * An empty uid marks the slot as free for obtainVideoView.
         */
        public String uid = "";
    }

    private Runnable layoutTask;

    /**
     * List order matters: position 0 is always treated as the full view.
     */
    private ArrayList<VideoSlot> slots;
    /**
     * Built once on the first layout and reused by index, one entry per slot.
     */
    private ArrayList<RelativeLayout.LayoutParams> layoutParamsList;

    //这个状态用于决定触发悬浮窗全屏显示时的不同的逻辑
    private static final int state_only_audience = 1;
    private int focusState = state_only_audience;

    private void initView(Context context) {
        Log.i("MRTCVideoGroupView", "initView: ");
        slots = new ArrayList<>();
        // Both slots start hidden and fixed. They appear only when obtainVideoView binds a uid.
        for (int i = 0; i < 2; i++) {
            MRTCVideoLayout videoLayout = new MRTCVideoLayout(context);
            videoLayout.setVisibility(View.GONE);
            videoLayout.setBackgroundColor(Color.BLACK);
            videoLayout.setMoveable(false);
            videoLayout.setIVideoLayoutListener(this);
            VideoSlot slot = new VideoSlot();
            slot.layout = videoLayout;
            slot.index = i;
            slots.add(slot);
        }
        focusState = state_only_audience;
        // Kept in a field so onDetachedFromWindow can cancel it if it has not run yet.
        layoutTask = this::relayoutPosted;
        // Deferred through post instead of running in the constructor, where getWidth and
        // getHeight are still 0.
        post(layoutTask);
    }

    private void relayoutPosted() {
        layoutSlots(true);
    }

    /**
     * The click handler finds the clicked slot by layout reference and reads its index at click
     * time, so it stays correct after swaps.
     */
    private void setSlotClickListener(MRTCVideoLayout videoLayout) {
        videoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LogChannels.voipLogger.info("FloatView onClick");
                for (VideoSlot slot : slots) {
                    if (slot.layout == view) {
                        // For the floating slot (index 1), this makes it the full view and sets
                        // its index to 0, so the check below then fires the content listener.
                        makeFullVideoView(slot.index);
                        if (slot.index == 0) {
                            if (null != contentListener) {
                                contentListener.onClick();
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    private VideoSlot findSlotByUid(String uid) {
        for (VideoSlot slot : slots) {
            if (slot.uid.equals(uid)) {
                return slot;
            }
        }
        return null;
    }

    /**
     * If the departing user holds the full view, the local user's slot is promoted first. Example:
     * remote uid at position 0 and local uid at position 1 are swapped, then the remote slot, now
     * at position 1, is hidden and freed.
     */
    private void onVideoViewRemoved(String uid) {
        if (uid == null) {
            return;
        }
        if (focusState == state_only_audience && uid.equals(slots.get(0).uid)) {
            // The local uid is compared as a string because slot uids are strings.
            String myUid = String.valueOf(WelriTecManager.getInstance().getStorage().getUid());
            VideoSlot ownerSlot = findSlotByUid(myUid);
            if (ownerSlot != null) {
                makeFullVideoView(ownerSlot.index);
            }
        }
        for (VideoSlot slot : slots) {
            if (uid.equals(slot.uid)) {
                slot.layout.setVisibility(View.GONE);
                slot.uid = "";
                break;
            }
        }
    }

    /**
     * Only acts on a visible slot bound to uid. For the local user it shows a nickname while video
     * is off and hides it while video is on.
     */
    private void handleStatusChanged(String uid, boolean isVideo) {
        if (uid == null) {
            return;
        }
        VideoSlot mySlot = null;
        for (VideoSlot slot : slots) {
            if (slot.layout.getVisibility() == View.VISIBLE) {
                if (uid.equals(slot.uid)) {
                    mySlot = slot;
                    String myUid = String.valueOf(WelriTecManager.getInstance().getStorage().getUid());
                    if (uid.equals(myUid)) {
                        // The suffix marks the slot as the local user's.
                        String nickName = uid + "(您自己)";
                        slot.layout.showNickName(nickName, isVideo ? GONE : VISIBLE);
                    }
                    break;
                }
            }
        }
        if (mySlot == null) return;
        if (!isVideo) return;
        // Checks the needExchange flag on the activity that matches the hardware type. The flag is
        // cleared before swapping, so it causes at most one swap.
        if (Hardware.isPTZ()) {
            if (XiaoMiCallPTZActivity.needExchange) {
                LogChannels.voipLogger.info("onVideoViewStatusChanged XiaoMiCallPTZActivity needExchange ");
                XiaoMiCallPTZActivity.needExchange = false;
                makeFullVideoView(mySlot.index);
            }
        } else {
            if (XiaoMiCallActivity.needExchange) {
                LogChannels.voipLogger.info("onVideoViewStatusChanged XiaoMiCallActivity needExchange ");
                XiaoMiCallActivity.needExchange = false;
                makeFullVideoView(mySlot.index);
            }
        }
    }

    /**
     * addChild is true only for the posted first run, so the layouts are added as children once.
     * Position 0 stays fixed and the others become movable.
     */
    private void layoutSlots(boolean addChild) {
        LogChannels.voipLogger.info("初始化堆叠布局的参数");
        // Sized for two slots from the view's current width and height. Because of the size check,
        // later calls reuse the same params.
        if (layoutParamsList == null || layoutParamsList.size() == 0) {
            layoutParamsList = LayoutUtils.createLayoutParams(getContext(), getWidth(), getHeight(), 2);
        }

        for (int i = 0; i < slots.size(); i++) {
            VideoSlot slot = slots.get(i);
            LayoutParams params = layoutParamsList.get(i);
            slot.layout.setLayoutParams(params);
            if (i == 0) {
                slot.layout.setMoveable(false);
            } else {
                slot.layout.setMoveable(true);
            }
            setSlotClickListener(slot.layout);
            slot.layout.setBottomControllerVisibility(View.GONE);
            if (addChild) {
                addView(slot.layout);
            }
        }
    }

    //直接把坐标和大小交互两个view
    private void makeFullVideoView(int from) {
        LogChannels.voipLogger.info("makeFullVideoView: from = " + from);
        // Only a floating position (1 up to size-1) can be promoted. From 0 is already full and
        // returns here, so clicking the full view does not swap.
        if (from <= 0 || slots.size() <= from) {
            return;
        }

        LogChannels.voipLogger.info("exchangeWindow");
        // engine type 2 is Agora, which swaps the views itself
        if (CallStateManager.getInstance().getEngineType() == 2) {
            LogChannels.voipLogger.info("ENGINE_AGORA");
            WelriTecManager.getInstance().getConfig().exchangeWindow();
            return;
        }

        VideoSlot fromSlot = slots.get(from);
        ViewGroup.LayoutParams fromParams = fromSlot.layout.getLayoutParams();
        VideoSlot toSlot = slots.get(0);
        ViewGroup.LayoutParams toParams = toSlot.layout.getLayoutParams();
        // The two layouts trade params. The floating slot takes over the full view's size and
        // position, and the old full view takes the floating one's.
        fromSlot.layout.setLayoutParams(toParams);
        fromSlot.index = 0;

        toSlot.layout.setLayoutParams(fromParams);
        toSlot.index = from;

        // Both the new full view and the demoted floating view keep a click listener.
        fromSlot.layout.setMoveable(false);
        setSlotClickListener(fromSlot.layout);
        toSlot.layout.setMoveable(true);
        setSlotClickListener(toSlot.layout);

        //slots交换
        slots.set(0, fromSlot);
        slots.set(from, toSlot);

        //层级交换
        for (int i = 0; i < slots.size(); i++) {
            VideoSlot slot = slots.get(i);
            // Raises the demoted floating layout above the full one so it is not hidden behind it.
            bringChildToFront(slots.get(from).layout);
        }
    }

    @Override
    public void onVideoViewStatusChanged(String uid, boolean isVideo) {
        LogChannels.voipLogger.info("onVideoViewStatusChanged: " + uid + isVideo);
        // The update is posted instead of run inline, like onUserRemoved.
        DelayedTask.post(() -> handleStatusChanged(uid, isVideo));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending first layout if the view leaves the window before it runs.
        removeCallbacks(layoutTask);
    }

    public void setIVideoContentListener(ContentClickListener callback) {
        contentListener = callback;
    }

    public void setIVideoLayoutListener(GroupLayoutListener callback) {
        // Passing null clears the listener.
        if (callback == null) {
            listenerRef = null;
        } else {
            listenerRef = new
                    WeakReference<GroupLayoutListener>(callback);
        }
    }

    public interface GroupLayoutListener {
    }

    public interface ContentClickListener {
        void onClick();
    }

    public void releaseContentListener() {
        contentListener = null;
    }

}
