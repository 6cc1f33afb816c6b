package app.voip;

/**
 * Callbacks fanned out by RtcEventDispatcher from the RTC engine; uid values arrive as raw signed
 * ints.
 */
public interface RtcEventListener {
    void onAudioRouteChanged(boolean speakerphone);
    void onChannelJoined(String channel, int uid, int elapsed);
    void onConnectionLost();
    void onRtcError(int error, String message);
    void onUserJoined(int uid, int elapsed);
    void onUserOffline(int uid, int reason);
}
