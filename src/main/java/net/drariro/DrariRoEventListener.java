/*
 * Receives client events from the SDK and relays some of them to the default EventBus. Token
 * requests, kicks and token expiry become posted events, while the other events are only logged.
 * Its one piece of state, the kicked flag, is set by a kick and stops any later token request from
 * being posted.
 */
package net.drariro;

import com.mi.drariro.sdk.client.IEventListener;
import com.xiaomi.channel.welritec.utils.LogUtil;

import app.bus.ServiceTokenEvent;
import app.bus.StatusEvent;
import app.bus.TokenExpiredEvent;

public class DrariRoEventListener implements IEventListener {
    /**
     * Nothing in this class resets this flag, so once a kick sets it, it stays true for this
     * instance.
     */
    private boolean kicked = false;

    public DrariRoEventListener() {
    }

    @Override
    public void onEventGetServiceToken() {
        // After a kick, a token request is still logged, but no ServiceTokenEvent is posted.
        if(!this.kicked) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new ServiceTokenEvent());
        }
        LogUtil.warn("DrariRoEventListener", "onEventGetServiceToken  mIsKicked=" + this.kicked);
    }

    @Override
    public void onEventInvalidPacket() {
        LogUtil.warn("DrariRoEventListener", "onEventInvalidPacket invalid packet");
    }

    @Override
    public void onEventKickedByServer(int type, long time, String reason) {
        this.kicked = true;
        org.greenrobot.eventbus.EventBus.getDefault().post(new StatusEvent(type));
        LogUtil.warn("DrariRoEventListener", "onEventKickedByServer type = " + type);
    }

    @Override
    public void onEventServiceTokenExpired() {
        LogUtil.warn("DrariRoEventListener", "onEventServiceTokenExpired  service token expired, passToken to get serviceToken");
        // This event is posted whether or not the listener has been kicked.
        org.greenrobot.eventbus.EventBus.getDefault().post(new TokenExpiredEvent());
    }

    @Override
    public void onEventShouldCheckUpdate() {
        LogUtil.warn("DrariRoEventListener", "onEventShouldCheckUpdate");
    }
}
