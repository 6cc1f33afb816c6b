/*
 * Runs a single-call voice/video signalling state machine (Idle, Ringing, Calling, Busy),
 * exchanging JSON packages as "VOIP" messages through UserManager. An outgoing call() sends a call
 * package to each target and arms a timeout. Incoming packages enter through onPackReceived, which
 * dispatches by command to onCall, onAccept, onHangup, onHeartBeat or onReqPeerStatus. Timers and
 * deferred notifications are Handler messages on the main looper, handled in handleMessage, and
 * results reach the UI as EventBus events. clear() returns to Idle and cancels every pending
 * message. init must run first, because it creates the handler, logger, event bus and target list
 * that the other methods use.
 */
package com.xiaomi.mimc;

import logging.Logger;
import logging.LoggerFactory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xiaomi.mimc.bean.Msg;
import com.xiaomi.mimc.common.UserManager;
import com.xiaomi.mimc.event.AcceptEvent;
import com.xiaomi.mimc.event.CallingTimeoutEvent;
import com.xiaomi.mimc.event.HangupEvent;
import com.xiaomi.mimc.event.MediaEvent;
import com.xiaomi.mimc.event.RingingEvent;
import com.xiaomi.mimc.event.RingingTimeoutEvent;
import com.xiaomi.mimc.event.TimeoutEvent;
import com.xiaomi.mimc.listener.CallFilter;
import com.xiaomi.mimc.listener.MimcListener;
import com.xiaomi.mimc.listener.PackListener;
import com.xiaomi.mimc.listener.VoipHandler;
import com.xiaomi.mimc.listener.VoipListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;


public class MimcVoipModel implements VoipHandler, VoipListener, PackListener, Handler.Callback{
    private static final String TAG = "MimcVoipModel";

    /**
     * What codes of the Handler messages that this class sends to itself and dispatches in
     * handleMessage.
     */
    private static final int MSG_HEART_BEAT_TIMEOUT = 1;
    private static final int MSG_RING_TIMEOUT = 2;
    private static final int MSG_CALL_TIMEOUT = 3;
    private static final int MSG_NOTIFY_RINGING = 4;
    private static final int MSG_NOTIFY_HANGUP = 5;
    /**
     * All durations are in milliseconds: a heartbeat older than 20 s ends the call, an unanswered
     * ring ends after 58 s, an outgoing call ends after 60 s, and a heartbeat is sent every 10 s.
     */
    private static final int HEART_BEAT_TIMEOUT = 20000;
    /**
     * Also the maximum age of an incoming package in checkPackTimestamp.
     */
    private static final int RING_TIMEOUT = 58000;
    private static final int CALL_TIMEOUT = 60000;
    private static final int HEART_BEAT_INTERVAL = 10000;


    private VoipStatus status = VoipStatus.Idle;

    private String callingId;
    private boolean isVideoCall;
    private String target;
    private List<String> callingTargets;
    /**
     * Time of the last heartbeat received while Busy; 0 means none, and checkHeartBeat then skips
     * the timeout test.
     */
    private volatile long heartBeatTimestamp;
    private String core;
    private String conferenceId;
    private Handler handler;
    private String userId;
    private String deviceId;
    private String userAgent;
    private EventBus eventBus;
    private boolean init;
    private Logger logger;
    private CallFilter callFilter;


    /**
     * Eagerly created singleton; state is unusable until one of the init overloads has run.
     */
    private static MimcVoipModel instance = new MimcVoipModel();
    /**
     * Kept so the UI can fetch the current ring later; dropped on a matching hangup or by
     * clearRingingEvent.
     */
    private RingingEvent lastRingEvent;


    /**
     * Common envelope for every outgoing package; callers add a "data" object. Receivers read
     * device_id as the sender, so a reply goes to device_id rather than uid.
     */
    private JSONObject buildPackage(String command){
        JSONObject jo = new JSONObject();
        jo.put("version", 1);
        jo.put("uid", userId);
        jo.put("device_id", deviceId);
        jo.put("timestamp", System.currentTimeMillis());
        jo.put("user_agent", userAgent);
        jo.put("command", command);
        return jo;
    }

    /**
     * Example: last heartbeat at 100000, check at 125000; 25000 > 20000, so the call is cleared, a
     * TimeoutEvent is posted and false stops the heartbeat loop.
     */
    private boolean checkHeartBeat(){
        if(heartBeatTimestamp != 0 && System.currentTimeMillis() - heartBeatTimestamp > HEART_BEAT_TIMEOUT){
            // Captured first because clear() sets target to null.
            String timedOutTarget = target;
            clear();
            eventBus.post(new TimeoutEvent(timedOutTarget));
            return false;
        }
        return true;
    }

    /**
     * Example: a package stamped 60000 ms ago fails the 58000 ms limit and is ignored. The test
     * compares this device's clock with the sender's.
     */
    private boolean checkPackTimestamp(long timestamp) {
        if(System.currentTimeMillis() - timestamp < RING_TIMEOUT){
            return true;
        }
        return false;
    }

    /**
     * Resets every per-call field and cancels all five pending message codes, so no stale timer
     * can act on a later call.
     */
    private void clear(){
        status = VoipStatus.Idle;
        heartBeatTimestamp = 0;
        // call() keeps its own copy of the caller's list, so the caller's list is untouched.
        callingTargets.clear();
        target = null;
        callingId = null;
        handler.removeMessages(MSG_HEART_BEAT_TIMEOUT);
        handler.removeMessages(MSG_RING_TIMEOUT);
        handler.removeMessages(MSG_CALL_TIMEOUT);
        handler.removeMessages(MSG_NOTIFY_RINGING);
        handler.removeMessages(MSG_NOTIFY_HANGUP);
        // Posted before core and conferenceId are nulled, so the event carries the ending call's
        // values.
        eventBus.post(new MediaEvent(MediaEvent.MediaOp.DisconnectMedia, core, conferenceId));
        core = null;
        isVideoCall = false;
        conferenceId = null;
    }



    public static MimcVoipModel getInstance(){
        return instance;
    }

    /**
     * Sends one shared hangup package to every entry of callingTargets; with isHangupTargetId
     * true, targetId itself is skipped. Example: targets [a, b, c], a accepts, so a "peer_accept"
     * hangup naming a goes to b and c only.
     */
    private void hangupOtherPeers(String reason, String targetId, boolean isHangupTargetId){
        JSONObject jo = buildPackage("hangup");
        JSONObject dataMap = new JSONObject();
        dataMap.put("reason", reason);
        if(targetId != null) dataMap.put("peer_id", targetId);
        if(callingId != null) dataMap.put("calling_id", callingId);
        jo.put("data", dataMap);
        for(String to: callingTargets){
            if(!isHangupTargetId){
                sendPackage(to, jo);
            } else {
                if(!to.equals(targetId)) sendPackage(to, jo);
            }
        }
    }

    /**
     * Sends a hangup to one peer; the peerId argument is stored under calling_id, and to under
     * peer_id.
     */
    private void reject(String to, String peerId, String reason){
        JSONObject jo = buildPackage("hangup");
        JSONObject dataMap = new JSONObject();
        dataMap.put("reason", reason);
        if(to != null) dataMap.put("peer_id", to);
        if(peerId != null) dataMap.put("calling_id", peerId);
        jo.put("data", dataMap);
        sendPackage(to, jo);
    }

    /**
     * Valid only while Ringing; the accept goes to target, the caller.
     */
    @Override
    public void accept() {
        if(status != VoipStatus.Ringing){
            logger.warn( "accept in wrong status!");
            return;
        }
        JSONObject jo = buildPackage("accept");
        sendPackage(jo);
        status = VoipStatus.Busy;
        handler.sendEmptyMessageDelayed(MSG_HEART_BEAT_TIMEOUT, HEART_BEAT_INTERVAL);
        // Must follow the switch to Busy, because onHeartBeat ignores other states; it seeds
        // heartBeatTimestamp so the 20 s deadline counts from now.
        onHeartBeat();
        // notify media
        eventBus.post(new MediaEvent(MediaEvent.MediaOp.ConnectMedia, core, conferenceId));
    }

    /**
     * Unpacks the session map; a missing or empty key_core becomes "xiaomi", and a null session
     * does nothing.
     */
    @Override
    public void call(List<String> targets, HashMap<String, Object> session) {
        if(session == null) {
            return;
        }
        String core = (String) session.get("key_core");
        if (core == null || core.length() == 0){
            core = "xiaomi";
        }
        call(targets, core, (String) session.get("key_conference_id"),(Boolean) session.get("key_video_call"));
    }

    public void clearRingingEvent(){
        lastRingEvent = null;
    }

    public String getCallingId() {
        return callingId;
    }

    public RingingEvent getLastRingEvent() {
        return lastRingEvent;
    }

    public VoipStatus getStatus() {
        return status;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Runs on the main looper; returns false for any code it does not own.
     */
    @Override
    public boolean handleMessage(Message msg) {

        // Each tick checks the deadline and, if still alive, heartBeat sends one package and
        // schedules the next tick, so the check repeats every 10 s while Busy.
        if(msg.what == MSG_HEART_BEAT_TIMEOUT){
            // 主叫和被叫需要给对方发心跳
            if(checkHeartBeat()) heartBeat();
            return true;
        } else if(msg.what == MSG_RING_TIMEOUT){
            onRingTimeout();
            return true;
        } else if(msg.what == MSG_CALL_TIMEOUT){
            onCallTimeout();
            return true;
        } else if(msg.what == MSG_NOTIFY_RINGING){
            // Built from the target and video flag that onCall stored, and kept for
            // getLastRingEvent.
            lastRingEvent = new RingingEvent(target, isVideoCall);
            eventBus.post(lastRingEvent);
            return true;
        } else if(msg.what == MSG_NOTIFY_HANGUP){
            // Hangups are applied here, on the handler's thread. Only one whose calling id matches
            // the current call changes state, so a hangup from an earlier call is ignored.
            HangupEvent he = (HangupEvent) msg.obj;
            logger.debug("recv hangup event, calling id is : " + callingId + ",event's calling id is : " + he.getCallingId());
            if(callingId != null && callingId.equals(he.getCallingId())){
                clear();
                lastRingEvent = null;
                eventBus.post(msg.obj);
            } else{
                logger.warn("recv unrecognized hangup event, ignore...");
            }
            return true;
        }
        return false;
    }

    public void hangup() {
        hangup(null);
    }

    @Override
    public void hangup(String reason) {

        if(status == VoipStatus.Idle){
            return;
        }

        switch(getStatus()){
            case Calling:
                hangupOtherPeers("user_cancel",null, false);
                break;
            case Ringing:
                if(TextUtils.isEmpty(reason)){
                    reason = "user_reject";
                }
                reject(target, callingId, reason);
                break;
            case Busy:
                reject(target, callingId, "close");
                break;
            default:
                break;
        }
        clear();
    }

    /**
     * Only sends while Busy, so the heartbeat chain stops by itself once the call leaves that
     * state.
     */
    @Override
    public void heartBeat() {
        if(status == VoipStatus.Busy){
            JSONObject jo = buildPackage("heart_beat");
            sendPackage(jo);
            handler.sendEmptyMessageDelayed(MSG_HEART_BEAT_TIMEOUT, HEART_BEAT_INTERVAL);
        }
    }

    /**
     * Uses EventBus.getDefault(), with no call filter and no MimcListener.
     */
    public synchronized void init(String userId, String deviceId, String userAgent, Context context, MIMCTokenFetcher tokenFetcher){
        init(userId, deviceId, userAgent, context, tokenFetcher, EventBus.getDefault());
    }

    public boolean isInit(){
        return init;
    }

    /**
     * Ignored unless Calling, and unless the sender is one of the dialled targets; the first
     * accepting target becomes the peer and the others are hung up.
     */
    @Override
    public void onAccept(String target) {
        if(status != VoipStatus.Calling){
            logger.warn("on accept in wrong status!");
            return;
        }
        if(callingTargets.contains(target)){
            status = VoipStatus.Busy;
            this.target = target;
            hangupOtherPeers("peer_accept", target, true);
            handler.removeMessages(MSG_RING_TIMEOUT);
            handler.sendEmptyMessageDelayed(MSG_HEART_BEAT_TIMEOUT, HEART_BEAT_INTERVAL);
            onHeartBeat();
            eventBus.post(new AcceptEvent(target));
            eventBus.post(new MediaEvent(MediaEvent.MediaOp.ConnectMedia, core, conferenceId));
        }
    }

    @Override
    public void onCall(String from, String callingId, String core, String conferenceId, boolean isVideoCall) {
        logger.debug("onCall,target:" + from + " callingId:" + callingId + " core:" + core + " conferenceId:" + conferenceId + " isVideoCall:" + isVideoCall);
        switch(status){
            case Idle:
                // 收到了call消息但是core是xiaomi，我们端不支持，需要给对方发not support
                if(core == null || core.equals("xiaomi")) {
                    reject(from, callingId, "not_support");
                    return;
                }
                if (callFilter != null) {
                    String reason = callFilter.filterCall();
                    if (reason != null) {
                        reject(from, callingId, reason);
                        logger.info("filter call from %s, reason:%s", from, reason);
                        return;
                    }
                }
                target = from;
                status = VoipStatus.Ringing;
                this.callingId = callingId;
                this.core = core;
                this.isVideoCall = isVideoCall;
                this.conferenceId = conferenceId;
                handler.sendEmptyMessageDelayed(MSG_RING_TIMEOUT, RING_TIMEOUT);
                // The ring notification goes through the handler, so RingingEvent is built and
                // posted on the main looper.
                handler.sendEmptyMessage(MSG_NOTIFY_RINGING);
                return;
            case Ringing:
                reject(from, callingId, "ringing");
                return;
            case Calling:
                reject(from, callingId, "calling");
                return;
            case Busy:
                reject(from, callingId, "busy");
                return;
        }
    }

    @Override
    public void onCallTimeout() {
        if(status != VoipStatus.Calling){
            logger.warn("calling time out in wrong status!");
            return;
        }
        this.clear();
        this.eventBus.post(new CallingTimeoutEvent());
    }

    @Override
    public List<String> onFilterPack(List<MIMCMessage> packets) {
        List<String> out_packet = new ArrayList<String>();
        for (int i = 0; i < packets.size(); i++){
            MIMCMessage packet = packets.get(i);
            try {
                Msg msg = JSON.parseObject(new String(packet.getPayload()), Msg.class);

                if(packet.getBizType().equals("VOIP")){
                    String packStr = new String(msg.getPayload());
                    JSONObject jo = JSON.parseObject(packStr);
                    String command = jo.getString("command");
                    if(command.equals("hangup")){
                        String callingId_packet = jo.getJSONObject("data").getString("calling_id");
                        // 删除消息队列中calling_id相同的消息
                        boolean delete_single = false;
                        for(int j = 0; j < out_packet.size(); j++){
                            JSONObject json = JSON.parseObject(out_packet.get(j));
                            JSONObject data = json.getJSONObject("data");
                            String calling_id_inqueue = data != null ? data.getString("calling_id") : null;
                            if(callingId_packet != null && calling_id_inqueue != null && callingId_packet.equals(calling_id_inqueue)){
                                out_packet.remove(j);
                                delete_single = true;
                                break;
                            }
                        }
                        if(delete_single){
                            continue;
                        }
                    }
                    out_packet.add(packStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out_packet;
    }

    @Override
    public void onHangup(String from, String reason, long timestamp, String callingId) {
        if(status == VoipStatus.Idle){
            logger.warn("on hangup in wrong status!");
            return;
        }
        switch(reason){
            case "user_reject":
                hangupOtherPeers("peer_reject", from, true);
                break;
        }
        Message msg = Message.obtain(handler, MSG_NOTIFY_HANGUP, new HangupEvent(from, reason, timestamp, callingId));
        handler.sendMessage(msg);
    }

    @Override
    public void onHeartBeat() {
        if(status != VoipStatus.Busy){
            logger.warn("on heart beat in wrong status!");
            return;
        }
        heartBeatTimestamp = System.currentTimeMillis();
    }

    @Override
    public void onPackReceived(String packetStr) {
        logger.debug("recv pack:" + packetStr);
        JSONObject jo = JSON.parseObject(packetStr);
        String from = jo.getString("device_id");
        String command = jo.getString("command");
        long timestamp = jo.getLongValue("timestamp");
        if(!checkPackTimestamp(timestamp)){
            logger.warn(String.format("recv old package, ignore, time:%s", new Date(timestamp)));
            return;
        }
        if(command == null){
            logger.warn("parse command failed!");
            return;
        }
        switch(command){
            case "call":
                JSONObject dataMap = jo.getJSONObject("data");
                String core = dataMap.getString("core");
                String callingId = dataMap.getString("calling_id");
                String conferenceId = dataMap.getString("conference_id");
                Boolean video = dataMap.getBoolean("video");
                // A missing video flag means an audio call.
                onCall(from, callingId, core, conferenceId, video!= null ? video.booleanValue():false);
                break;
            case "accept":
                onAccept(from);
                break;
            case "hangup":
                JSONObject data = jo.getJSONObject("data");
                String reason = data.getString("reason");
                String peerId = data.getString("calling_id");
                onHangup(from, reason, timestamp, peerId);
                break;
            case "heart_beat":
                onHeartBeat();
                break;
            case "req_peer_status":
                onReqPeerStatus(from);
                break;
        }
    }

    @Override
    public void onReqPeerStatus(String to) {
        JSONObject jo = buildPackage("resp_peer_status");
        JSONObject dataMap = new JSONObject();
        dataMap.put("status", status.name().toLowerCase(Locale.getDefault()));
        jo.put("data", dataMap);
        sendPackage(to, jo);
    }

    @Override
    public void onRingTimeout() {
        if(status != VoipStatus.Ringing){
            logger.warn("on ring timeout in wrong status!");
            return;
        }
        this.clear();
        this.eventBus.post(new RingingTimeoutEvent());
    }

    /**
     * Asks the current target for its state, then resets local call state whatever the reply will
     * be.
     */
    public void reqPeerStatus(){
        JSONObject jo = buildPackage("req_peer_status");
        sendPackage(jo);
        clear();
    }

    /**
     * Logs out only if init succeeded; the other fields keep their values.
     */
    public synchronized void uninit(){
        if(init) {
            UserManager.getInstance().logout();
        }
        init = false;
    }

    /**
     * A null recipient, e.g. after clear(), is logged and the package dropped.
     */
    private void sendPackage(String to, JSONObject jo){
        String pack = jo.toString();
        logger.debug("send pack, target:" + to + " data:" + pack );
        if(to != null){
            UserManager.getInstance().sendMsg(to, pack.getBytes(), "VOIP");
        } else{
            logger.warn("send pack failed! peer is null!");
        }
    }

    private void sendPackage(JSONObject jo){
        sendPackage(target, jo);
    }

    /**
     * Only from Idle, with at least one target. The same package goes to every target, and the
     * call timeout is armed after status becomes Calling.
     */
    public void call(List<String> targets, String core, String conferenceId, Boolean isVideoCall) {
        if(status != VoipStatus.Idle){
            logger.warn("call in wrong status!");
            return;
        }
        if(targets == null || targets.size() == 0){
            logger.warn("call targets is null!");
            return;
        }
        this.callingTargets = new ArrayList<String>(targets);
        this.core = core;
        this.conferenceId = conferenceId;
        if(isVideoCall != null){
            this.isVideoCall = isVideoCall;
        } else {
            this.isVideoCall = false;
        }
        JSONObject jo = buildPackage("call");
        JSONObject dataMap = new JSONObject();
        dataMap.put("core", core);
        // The decimal string of the current millisecond count; later hangups are matched against
        // it in handleMessage and onFilterPack.
        this.callingId = String.valueOf(System.currentTimeMillis());
        dataMap.put("calling_id", this.callingId);
        dataMap.put("conference_id", conferenceId);
        // The video key is sent only when a flag was given; receivers treat its absence as audio.
        if(isVideoCall != null){
            dataMap.put("video", isVideoCall);
        }

        jo.put("data", dataMap);

        for(String t: callingTargets){
            sendPackage(t, jo);
        }

        status = VoipStatus.Calling;
        handler.sendEmptyMessageDelayed(MSG_CALL_TIMEOUT, CALL_TIMEOUT);
    }

    public synchronized void init(String userId, String deviceId, String userAgent, Context context, MIMCTokenFetcher tokenFetcher, EventBus eventBus){
        init(userId, deviceId, userAgent, context, tokenFetcher, eventBus, null);
    }

    public synchronized void init(String userId, String deviceId, String userAgent, Context context, MIMCTokenFetcher tokenFetcher, EventBus eventBus, CallFilter filter){
        init(userId, deviceId, userAgent, context, tokenFetcher, eventBus, filter, null);
    }

    /**
     * Runs once; later calls return early until uninit clears the flag. A null eventBus falls back
     * to the default bus and a null userAgent becomes "unknown". The handler is bound to the main
     * looper with this as callback, so all timers and hangup handling run there. Listeners are
     * registered before newUser and login, and init becomes true only after login is started.
     */
    public synchronized void init(String userId, String deviceId, String userAgent, Context context, MIMCTokenFetcher tokenFetcher, EventBus eventBus, CallFilter filter, MimcListener listener){
        if(init) return;
        logger = LoggerFactory.forTag("MICO.voip").build();
        if(eventBus == null){
            this.eventBus = EventBus.getDefault();
        } else {
            this.eventBus = eventBus;
        }
        this.userId = userId;
        this.deviceId = deviceId;
        if(userAgent != null){
            this.userAgent = userAgent;
        } else {
            this.userAgent = "unknown";
        }
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.callingTargets = new ArrayList<String>();
        this.callFilter = filter;
        UserManager.getInstance().setPackListener(this);
        UserManager.getInstance().setMimcListener(listener);

        logger.info("new user,deviceId:%s,tokenFetcher:%s", deviceId, tokenFetcher);
        UserManager.getInstance().newUser(deviceId, context,tokenFetcher);

        logger.debug("UserManager.getInstance().login");
        UserManager.getInstance().login();

        init = true;
    }
}
