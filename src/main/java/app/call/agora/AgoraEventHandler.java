/*
 * Receives RtcEngine callbacks for one AgoraEngineTalker and turns them into calls on that talker
 * and its VideoLayoutManager. Token callbacks call renewToken, and user joins and first decoded
 * frames bind remote video. Leaving the channel ends the call, and stats callbacks store their
 * values on the talker's fields. Remote audio and video state changes reach the layout manager as
 * available whenever the state is not 0.
 */
package app.call.agora;

import com.xiaomi.channel.welritec.utils.LogUtil;

import app.bus.RxHelper;
import app.core.WelriTecManager;

import io.agora.rtc.IRtcEngineEventHandler;

import app.video.VideoLayoutManager;

/**
 * Forwards engine callbacks to the talker. View work is posted through
 * RxHelper.runInBackground, except remote view setup, which runs on the main thread.
 */
class AgoraEventHandler extends IRtcEngineEventHandler {
    private static final String TAG = "AgoraEngineTalker";

    /**
     * Held strongly; the talker creates this handler during its own field initialisation and
     * passes itself in.
     */
    final AgoraEngineTalker talker;

    AgoraEventHandler(AgoraEngineTalker talker) {
        super();
        this.talker = talker;
    }

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        LogUtil.debug(TAG, "onConnectionLost");
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        super.onConnectionStateChanged(state, reason);
        // Only reason 9 triggers a renewal, which fetches a fresh token for the current call id;
        // other state changes are only passed to super.
        if (reason == 9) {
            LogUtil.debug(TAG, "onConnectionStateChanged");
            talker.renewToken();
        }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        RxHelper.runInBackground(() -> {
            VideoLayoutManager manager = talker.getVideoLayoutManager();
            if (manager != null) {
                manager.onFirstLocalFrame();
            }
        });
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        LogUtil.debug(TAG, "First remote video decoded, uid: " + uid);
        RxHelper.runOnMainThread(() -> {
            // setupRemoteVideo runs before onUserAdded, so the renderer is placed before the
            // manager is told about the user.
            talker.setupRemoteVideo(uid);

            VideoLayoutManager manager = talker.getVideoLayoutManager();
            if (manager != null) {
                manager.onUserAdded(String.valueOf(uid));
            }
        });
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtil.debug(TAG, "Join channel success, uid: " + uid);
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        super.onLeaveChannel(stats);
        LogUtil.debug(TAG, "onLeaveChannel");
        // Resets the talker's call flags and posts its view teardown. destroy() or resume() may
        // already have run endCall for the same call.
        talker.endCall();
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        super.onLocalVideoStats(stats);
        // Overwritten on every callback, so the field holds only the latest stats.
        talker.localVideoStats = stats;
    }

    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        RxHelper.runInBackground(() -> {
            VideoLayoutManager manager = talker.getVideoLayoutManager();
            if (manager != null) {
                // State 0 is reported as unavailable, and every other state as available.
                boolean isMute = state == 0;
                manager.onUserAudioAvailable(String.valueOf(uid), !isMute);
            }
        });
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        RxHelper.runInBackground(() -> {
            VideoLayoutManager manager = talker.getVideoLayoutManager();
            if (manager != null) {
                // Same mapping as the audio callback: state 0 means not available.
                boolean isMute = state == 0;
                manager.onVideoViewStatusChanged(String.valueOf(uid), !isMute);
            }
        });
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        super.onRemoteVideoStats(stats);
        talker.remoteVideoStats = stats;
    }

    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        super.onTokenPrivilegeWillExpire(token);
        LogUtil.debug(TAG, "onTokenPrivilegeWillExpire");
        talker.renewToken();
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        LogUtil.debug(TAG, "onUserJoined uid : " + uid);
        RxHelper.runOnMainThread(() -> {
            talker.setupRemoteVideo(uid);

            // Only the first user to join a call triggers the automatic swap, because the flag is
            // cleared here and set again only by endCall.
            if (WelriTecManager.getInstance().getSession().isAutoExchange() && talker.awaitingFirstRemoteUser) {
                talker.awaitingFirstRemoteUser = false;
                talker.exchangeWindowForType(1);
            }
        });
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        RxHelper.runInBackground(() -> {
            // Muting clears the current remote renderer, whichever uid it shows. Unmuting rebinds
            // uid with a fresh renderer.
            if (muted) {
                talker.clearRemoteVideo();
                return;
            }
            talker.setupRemoteVideo(uid);
        });
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtil.debug(TAG, "User offline, uid: " + uid);
    }
}
