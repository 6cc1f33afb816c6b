/*
 * Robolectric tests for the MimcVoipModel singleton, fed JSON call-signal packages that pack()
 * builds. setUp registers this test on a private EventBus and passes that bus to init; the model's
 * RingingEvent and HangupEvent then arrive in events, in order. tearDown hangs up and uninits,
 * because the singleton keeps its state between tests. The tests check that a call rings and that
 * the peer's hangup ends it, that a hangup batched after a heart beat is kept, and that stale,
 * unsupported or unrelated packages leave the call alone.
 */
package com.xiaomi.mimc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xiaomi.mimc.bean.Msg;
import com.xiaomi.mimc.event.HangupEvent;
import com.xiaomi.mimc.event.RingingEvent;
import com.xiaomi.mimc.listener.VoipHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The call-signal state machine, fed the packages that MIMC hands the app. */
@RunWith(RobolectricTestRunner.class)
public class MimcVoipModelTest {

    /**
     * Events are appended in the order they are received, so index 0 is the ringing and index 1 is
     * the hangup.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * This is the one shared instance, which is why tearDown must reset it for the next test.
     */
    private final MimcVoipModel model = MimcVoipModel.getInstance();

    @Subscribe
    public void onRinging(RingingEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onHangup(HangupEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // A new bus for each test, rather than the default one, so no other subscriber sees these
        // events and no earlier registration lingers.
        EventBus bus = EventBus.builder().build();
        bus.register(this);
        model.init("user", "me", "test", RuntimeEnvironment.getApplication(), () -> "token", bus);
    }

    @After
    public void tearDown() {
        model.hangup();
        model.uninit();
    }

    /**
     * data is read as key, value pairs; an odd count reads past the end and throws. For example,
     * pack("speaker", "hangup", now, "reason", "user_cancel", "calling_id", "c1") gives device_id
     * "speaker", command "hangup", the timestamp, and a data object holding reason and calling_id.
     */
    private static String pack(String from, String command, long timestamp, String... data) {
        JSONObject jo = new JSONObject();
        jo.put("device_id", from);
        jo.put("command", command);
        jo.put("timestamp", timestamp);
        JSONObject map = new JSONObject();
        for (int i = 0; i < data.length; i += 2) {
            map.put(data[i], data[i + 1]);
        }
        jo.put("data", map);
        return jo.toJSONString();
    }

    @Test
    public void incomingCallRingsAndThePeersHangupEndsIt() {
        long now = System.currentTimeMillis();
        // An agora call with calling_id c1 and video set to the string "true", timestamped now.
        model.onPackReceived(pack("speaker", "call", now, "core", "agora", "calling_id", "c1", "conference_id", "room", "video", "true"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(VoipHandler.VoipStatus.Ringing, model.getStatus());
        RingingEvent ringing = (RingingEvent) events.get(0);
        assertEquals("speaker", ringing.getTarget());
        assertTrue(ringing.isVideoCall());

        // This hangup carries the same calling_id c1 as the ringing call, so it ends that call and
        // the model returns to Idle.
        model.onPackReceived(pack("speaker", "hangup", now, "reason", "user_cancel", "calling_id", "c1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VoipHandler.VoipStatus.Idle, model.getStatus());
        assertEquals("user_cancel", ((HangupEvent) events.get(1)).getReason());
    }

    /**
     * Wraps a package the way it arrives: the package bytes become a Msg payload, and the Msg is
     * serialised to JSON and carried in a MIMCMessage of type VOIP.
     */
    private static MIMCMessage voip(String pack) {
        Msg msg = new Msg();
        msg.setPayload(pack.getBytes());
        return new MIMCMessage("p", "me", JSON.toJSONString(msg).getBytes(), "VOIP");
    }

    @Test
    public void aHangupBatchedAfterAHeartBeatIsKept() {
        long now = System.currentTimeMillis();
        JSONObject heartBeat = new JSONObject();
        heartBeat.put("device_id", "speaker");
        heartBeat.put("command", "heart_beat");
        heartBeat.put("timestamp", now);
        List<String> kept = model.onFilterPack(Arrays.asList(voip(heartBeat.toJSONString()),
                voip(pack("speaker", "hangup", now, "reason", "close", "calling_id", "c1"))));

        // Both packages survive the filter, and the hangup keeps its place after the heart beat.
        assertEquals(2, kept.size());
        assertEquals("hangup", JSON.parseObject(kept.get(1)).getString("command"));
    }

    @Test
    public void staleUnsupportedOrForeignPackagesLeaveTheCallAlone() {
        long now = System.currentTimeMillis();
        // A call timestamped 60 seconds ago and a call with the xiaomi core both leave the status
        // at Idle.
        model.onPackReceived(pack("old", "call", now - 60000, "core", "agora", "calling_id", "c0"));
        model.onPackReceived(pack("mi", "call", now, "core", "xiaomi", "calling_id", "c0"));
        assertEquals(VoipHandler.VoipStatus.Idle, model.getStatus());

        model.onPackReceived(pack("speaker", "call", now, "core", "agora", "calling_id", "c1"));
        // While speaker's c1 is ringing, a call from another device and a hangup for c0 (which
        // does not match c1) are both ignored, so only one RingingEvent is recorded.
        model.onPackReceived(pack("other", "call", now, "core", "agora", "calling_id", "c2"));
        model.onPackReceived(pack("speaker", "hangup", now, "reason", "user_cancel", "calling_id", "c0"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(VoipHandler.VoipStatus.Ringing, model.getStatus());
        assertEquals("speaker", model.getTarget());
        assertEquals(1, events.size());
    }
}
