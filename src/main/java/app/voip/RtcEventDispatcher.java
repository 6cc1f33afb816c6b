/*
 * Receives Agora engine callbacks and fans selected ones out to every registered RtcEventListener,
 * translating them into the smaller listener interface. The audio route becomes a speakerphone
 * flag, both connection interruption and connection loss become onConnectionLost, and errors carry
 * the engine's description text. Leave, rejoin and warning events are only logged; volume
 * indications and statistics are ignored.
 */
package app.voip;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

/**
 * Dispatches Agora RTC events to one or more RtcEventListeners.
 */
public class RtcEventDispatcher extends IRtcEngineEventHandler {
    private final Logger logger;
    /**
     * Used as a set: keys are listeners and the value 0 is never read. Because it is a
     * ConcurrentHashMap, listeners can be added or removed while an event is being dispatched;
     * adding one that is already present changes nothing.
     */
    private final Map listeners;

    RtcEventDispatcher(Logger _logger) {
        logger = _logger;
        listeners = new ConcurrentHashMap<>();
    }

    public void addListener(RtcEventListener listener) {
        listeners.put(listener, 0);
    }

    public void removeListener(RtcEventListener listener) {
        listeners.remove(listener);
    }

    @Override public void onAudioRouteChanged(int routing) {
        logger.info("onAudioRouteChanged " + routing);
        for (Iterator iter = listeners.keySet().iterator(); iter.hasNext();) {
            // route 3 is the speakerphone
            ((RtcEventListener) iter.next()).onAudioRouteChanged(
                routing == 3);
        }
    }

    @Override public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        // do nothing
    }

    @Override public void onConnectionInterrupted() {
        logger.info("onConnectionInterrupted");
        // Interruption is reported to listeners the same way as a full connection loss.
        for (Iterator iter = listeners.keySet().iterator(); iter.hasNext();) {
            ((RtcEventListener) iter.next()).onConnectionLost();
        }
    }

    @Override public void onConnectionLost() {
        logger.info("onConnectionLost");
        for (Iterator iter = listeners.keySet().iterator(); iter.hasNext();) {
            ((RtcEventListener) iter.next()).onConnectionLost();
        }
    }

    @Override public void onError(int err) {
        logger.error("onError " + err);
        for (Iterator iter = listeners.keySet().iterator(); iter.hasNext();) {
            ((RtcEventListener) iter.next()).onRtcError(err,
                RtcEngine.getErrorDescription(err));
        }
    }

    @Override public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Masking prints the uid as unsigned 32-bit, e.g. -1 logs as 4294967295; listeners still
        // get the raw int.
        logger.info("onJoinChannelSuccess " + channel + " " + (uid & 0xffffffffL) + " " + elapsed);
        for (Iterator iter = listeners.keySet().iterator(); iter.hasNext();) {
            ((RtcEventListener) iter.next()).onChannelJoined(channel, uid, elapsed);
        }
    }

    @Override public void onLeaveChannel(RtcStats stats) {
        logger.info("onLeaveChannel");
    }

    @Override public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        logger.info("onRejoinChannelSuccess " + channel + " " + (uid & 0xffffffffL) + " " + elapsed);
    }

    @Override public void onRtcStats(RtcStats stats) {
        // do nothing
    }

    @Override public void onUserJoined(int uid, int elapsed) {
        logger.info("onUserJoined " + (uid & 0xffffffffL) + " " + elapsed);
        for (Iterator iter = listeners.keySet().iterator(); iter.hasNext();) {
            ((RtcEventListener) iter.next()).onUserJoined(uid, elapsed);
        }
    }

    @Override public void onUserOffline(int uid, int reason) {
        logger.info("onUserOffline " + (uid & 0xffffffffL) + " " + reason);
        for (Iterator iter = listeners.keySet().iterator(); iter.hasNext();) {
            ((RtcEventListener) iter.next()).onUserOffline(uid, reason);
        }
    }

    @Override public void onWarning(int warn) {
        logger.warn("onWarning " + warn);
    }
}
