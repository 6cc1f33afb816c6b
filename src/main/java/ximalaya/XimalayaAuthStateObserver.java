package ximalaya;

import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.common.event.XimalayaAuthStateUpdateEvent;
import com.xiaomi.mico.tool.embedded.activity.oauth.XimalayaAuthManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the Ximalaya link's cached member status in step: when the current speaker changes or the
 * link's state is updated (unbound, authorized), the cached status is dropped, so the next read asks
 * again.
 */
public class XimalayaAuthStateObserver {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMicoChanged(MicoEvent.CurrentMicoChanged event) {
        XimalayaAuthManager.getInstance().clearMemberStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXimalayaAuthStateUpdateEvent(XimalayaAuthStateUpdateEvent event) {
        XimalayaAuthManager.getInstance().clearMemberStatus();
    }
}
