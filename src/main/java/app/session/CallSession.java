/*
 * Holds the mutable state of one call as plain fields with no synchronisation, so callers keep
 * their own order of reads and writes. Two values are derived rather than stored: room ownership
 * compares ownerId with the signed-in account, and a group call is judged from the size of the
 * member map. The engine and the video layout manager are only stored here; nothing in this class
 * creates or releases them.
 */
package app.session;

import account.AccountManager2;

import app.call.agora.CallEngine;
import app.video.VideoLayoutManager;

import com.xiaomi.channel.welritec.proto.Signal.ExtCustom;

import java.util.HashMap;

/**
 * The state of the current call, kept by CallStateManager and replaced by a new one when the call
 * ends: its room, members, engine, media and who started it.
 */
public class CallSession {
    /** The room members by call account. */
    private final HashMap<Long, CallMember> memberMap = new HashMap<>();
    /**
     * Set by whoever starts the media engine; null until then.
     */
    private CallEngine engine;
    private VideoLayoutManager videoLayoutManager;
    /**
     * Stays 0 until setRoomId is called, so 0 means no room has been assigned yet.
     */
    private long roomId;
    private String channelId;
    /**
     * 0 means no owner is known, and isRoomOwner then reports false.
     */
    private long ownerId;
    private int callType;
    private int videoType;
    private int callMode;
    private int engineType;
    private int layoutMode;
    private boolean caller;
    private boolean started;
    private boolean enterRoom;
    private boolean inviteAccepted;
    private boolean recording;
    private boolean speakerOn;
    /**
     * Starts true, so a new session counts the microphone as on until setMicEnabled(false) is
     * called.
     */
    private boolean micEnabled = true;
    private long startTime;
    private long lastLeaveTime;
    /**
     * The signal's ExtCustom data attached to the call; null until setCustomData is called.
     */
    private ExtCustom customData;

    /**
     * Returns the live map rather than a copy, so members added or removed through it directly
     * change what isGroupCall reports.
     */
    public HashMap getMemberMap() {
        return memberMap;
    }

    public CallEngine getEngine() {
        return engine;
    }

    public void setEngine(CallEngine engine) {
        this.engine = engine;
    }

    public VideoLayoutManager getVideoLayoutManager() {
        return videoLayoutManager;
    }

    public void setVideoLayoutManager(VideoLayoutManager videoLayoutManager) {
        this.videoLayoutManager = videoLayoutManager;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    /** Whether this account owns the call's room. */
    public boolean isRoomOwner() {
        // The 0 check stops an unset owner from matching an account whose uuid is also 0; for
        // example, ownerId 1001 with the signed-in uuid 1001 is true, and ownerId 0 is always
        // false.
        return ownerId != 0 && ownerId == AccountManager2.getInstance().getUuid();
    }

    /** 1: voice, 2: video. */
    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getCallMode() {
        return callMode;
    }

    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    /** 2: the Agora engine, else MRTC. */
    /** The call's media engine: 2 for Agora, anything else for MRTC. */
    public int getEngineType() {
        return engineType;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    /** A call of more than two members. */
    public boolean isGroupCall() {
        // For example, a map with 3 entries counts as a group call, while 2 entries, as in a
        // one-to-one call, does not.
        return memberMap.size() > 2;
    }

    public boolean isCaller() {
        return caller;
    }

    public void setCaller(boolean caller) {
        this.caller = caller;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setEnterRoom(boolean enterRoom) {
        this.enterRoom = enterRoom;
    }

    public boolean isInviteAccepted() {
        return inviteAccepted;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
    }

    public void setMicEnabled(boolean micEnabled) {
        this.micEnabled = micEnabled;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setLastLeaveTime(long lastLeaveTime) {
        this.lastLeaveTime = lastLeaveTime;
    }

    public ExtCustom getCustomData() {
        return customData;
    }

    public void setCustomData(ExtCustom customData) {
        this.customData = customData;
    }
}
