/*
 * Runs a dedicated Looper thread that owns the Agora RtcEngine: run creates the engine and a
 * WorkerHandler, then sets ready. joinChannel, leaveChannel and release check the calling thread;
 * from any other thread they post a message with code 1, 2 or 3, and the WorkerHandler calls the
 * same method again on this thread. Because workerHandler is only assigned inside run, callers
 * must start the thread and call awaitReady before using those methods. Engine events go to the
 * RtcEventDispatcher created in the constructor.
 */
package app.voip;

import logging.Logger;
import logging.Logs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.agora.rtc.RtcEngine;

/**
 * Thread upon which the Agora RTC engine runs. Currently, this is used not
 * only for RTC engine initialization, but for join and leave RTC
 * channel operations.
 */
public final class RtcEngineThread extends Thread {
    /**
     * Created in run, so it is bound to this thread's looper. Once detach clears the owner, any
     * message still delivered is ignored.
     */
    private static final class WorkerHandler extends Handler {
        private RtcEngineThread owner;

        WorkerHandler(RtcEngineThread owner) {
            this.owner = owner;
        }

        void detach() {
            owner = null;
        }

        @Override
        public void handleMessage(Message message) {
            RtcEngineThread currentOwner = owner;
            if (currentOwner != null) {
                switch (message.what) {
                    case 1:
                        // joinChannel wraps the channel in a String array and puts the uid in
                        // arg1.
                        currentOwner.joinChannel(((String[]) message.obj)[0], message.arg1);
                        break;

                    case 2:
                        currentOwner.leaveChannel((String) message.obj);
                        break;

                    case 3:
                        currentOwner.release();
                        break;
                }
            }
        }
    }

    private final Logger log = Logs.tag("MICO.voip").build();
    private final Context context;
    private final RtcEventDispatcher eventHandler;
    private RtcEngine rtcEngine;
    private WorkerHandler workerHandler;
    /**
     * Volatile so awaitReady on another thread sees the value written by run and release.
     */
    private volatile boolean ready;

    public RtcEngineThread(Context context) {
        this.context = context;
        this.eventHandler = new RtcEventDispatcher(log);
    }

    /**
     * Creates the engine on first use. If creation throws, the field stays null, the method
     * returns null, and the next call tries again.
     */
    private RtcEngine initEngine() {
        if (rtcEngine == null) {
            try {
                rtcEngine = RtcEngine
                    .create(context, "YOUR_AGORA_APP_ID", eventHandler);
                // 0: communication profile
                rtcEngine.setChannelProfile(0);
            } catch (Exception e) {
                e.printStackTrace();
                Logs.error("create RtcEngine exception");
            }
        }
        return rtcEngine;
    }

    public void release() {
        if (Thread.currentThread() != this) {
            workerHandler.sendEmptyMessage(3);
            return;
        }
        // The looper stops after the current message, so messages still queued are not handled,
        // and the detached handler ignores any that do arrive; the engine is then destroyed on
        // this thread.
        ready = false;
        Looper.myLooper().quit();
        workerHandler.detach();
        RtcEngine.destroy();
        log.info("VOIP worker exist");
    }

    public RtcEventDispatcher getEventHandler() {
        return eventHandler;
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public void joinChannel(String channel, int uid) {
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = 1;
            message.obj = new String[] { channel };
            message.arg1 = uid;
            workerHandler.sendMessage(message);
            return;
        }
        if (initEngine() == null) {
            return;
        }
        // Joins with a null token and "OpenVCall" as the optional info string.
        rtcEngine.joinChannel(null, channel, "OpenVCall", uid);
    }

    public void leaveChannel(String expectedChannel) {
        if (Thread.currentThread() != this) {
            Message message = new Message();
            message.what = 2;
            // The channel name only travels in the message; leaving uses whatever channel the
            // engine is in.
            message.obj = expectedChannel;
            workerHandler.sendMessage(message);
            return;
        }
        // If the engine was never created there is no channel to leave.
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    public void awaitReady() {
        // Polls every 20 ms until run sets ready; an interrupt does not end the wait.
        while (!ready) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        // The looper must exist before the handler is built, because a Handler made with no looper
        // binds to the current thread's one.
        Looper.prepare();
        workerHandler = new WorkerHandler(this);
        initEngine();
        ready = true;
        log.info("VOIP worker running");
        // Blocks here, handling messages, until release quits the looper.
        Looper.loop();
    }
}
