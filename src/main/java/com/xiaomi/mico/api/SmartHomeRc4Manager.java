package com.xiaomi.mico.api;

import com.xiaomi.mico.api.model.Miot;
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager;
import com.xiaomi.smarthome.sdk.VelvavioConstants;

import java.util.List;

import rx.Observable;

/**
 * The smart-home service's side of the account for the infrared pages: its service token, which
 * IoTManager takes before each request, and the homes and rooms a remote controller is put in.
 */
public class SmartHomeRc4Manager {

    private static final SmartHomeRc4Manager INSTANCE = new SmartHomeRc4Manager();

    public static SmartHomeRc4Manager getInstance() {
        return INSTANCE;
    }

    /** A new service token of the smart-home service. */
    public Observable<String> refreshToken() {
        return LoginManager.getInstance().refreshServiceToken(VelvavioConstants.DEFAULT_SID);
    }

    /** The account's homes with their rooms. */
    public Observable<List<Miot.Home>> getHomeInfo() {
        return Observable.create(subscriber -> ApiHelper.getHomes(new ApiRequest.Listener<List<Miot.Home>>() {
            @Override
            public void onSuccess(List<Miot.Home> homes) {
                subscriber.onNext(homes);
                subscriber.onCompleted();
            }

            @Override
            public void onFailure(ApiError error) {
                subscriber.onError(new Throwable(error.toString()));
            }
        }));
    }

    /** Puts the device did into the room roomId of whichever home holds it; the cloud's answer as JSON. */
    public Observable<String> bindDeviceToRome(String roomId, String did) {
        return getHomeInfo().flatMap(homes -> {
            for (Miot.Home home : homes) {
                for (Miot.Room room : home.roomlist) {
                    if (room.id.equals(roomId)) {
                        return VelvavioCacheManager.setDeviceRoom(did, home.id, roomId);
                    }
                }
            }
            return Observable.error(new Throwable("no room " + roomId));
        });
    }
}
