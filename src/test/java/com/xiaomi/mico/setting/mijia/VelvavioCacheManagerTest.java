package com.xiaomi.mico.setting.mijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.BaseResponse;
import com.xiaomi.mico.api.model.Miot;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.provisioning.vm.RequestSetDeviceRoomResponseKt;
import com.xiaomi.mico.setting.mijia.event.MijiaEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import rx.schedulers.Schedulers;

/** The homes and rooms cache against the cloud stand-in: a new room, and a speaker put in it. */
@RunWith(RobolectricTestRunner.class)
public class VelvavioCacheManagerTest {
    private CloudStandIn cloud;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
        // The immediate scheduler runs the login's work on the calling thread, so the blocking
        // login below completes within setUp.
        LoginManager.getInstance().init(app, Schedulers.immediate(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        VelvavioCacheManager.init(app);
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        cloud.stop();
    }

    /** Waits for a room to be added. */
    public static class RoomAdded {
        /**
         * Counted down by the first change event that carries a room name.
         */
        final CountDownLatch done = new CountDownLatch(1);

        @Subscribe
        public void onHomeInfoChanged(MijiaEvent.HomeInfoChangedEvent event) {
            // Events that name no room leave the latch alone, so they don't end the wait.
            if (event.roomName != null) {
                done.countDown();
            }
        }
    }

    private void load(Admin.Mico mico) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        VelvavioCacheManager.loadHomeData(mico, app, MijiaEvent.Reason.INIT, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                done.countDown();
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
        // onFailure leaves the latch untouched, so a failed load shows up as this await timing out
        // after ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void speakerPutInANewRoomStandsThereAfterTheHomesReload() throws Exception {
        load(null);
        Miot.Home home = VelvavioCacheManager.getCurrentHome();
        assertEquals(1, VelvavioCacheManager.getRoomList(home).size());

        RoomAdded added = new RoomAdded();
        // Registering before createRoom keeps the change event from being posted before anyone
        // listens for it.
        EventBus.getDefault().register(added);
        VelvavioCacheManager.createRoom("Kitchen", home.id, new String[0], MijiaEvent.Reason.INIT);
        assertTrue(added.done.await(10, TimeUnit.SECONDS));
        EventBus.getDefault().unregister(added);
        // The new room is expected second in the reloaded current home's room list, after the one
        // room counted above.
        Miot.Room room = VelvavioCacheManager.getRoomList(VelvavioCacheManager.getCurrentHome()).get(1);
        assertEquals("Kitchen", room.name);

        // runBlocking supplies the continuation for the suspend request, which asks for device
        // 30000001 to be put into the new room and returns the raw JSON answer.
        String answer = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                RequestSetDeviceRoomResponseKt.requestSetDeviceRoomResponse("30000001", home.id, room.id, cont));
        assertTrue(new Gson().fromJson(answer, BaseResponse.class).isSuccess());

        Admin.Mico speaker = new Admin.Mico();
        speaker.miotDID = "30000001";
        // Reloading with a speaker whose miotDID matches makes the cache record its location and,
        // as asserted, select its room as the current room.
        load(speaker);
        assertEquals("Kitchen", VelvavioCacheManager.getDeviceLocations().get("30000001").room.name);
        assertEquals(room.id, VelvavioCacheManager.getCurrentRoom().id);
    }
}
