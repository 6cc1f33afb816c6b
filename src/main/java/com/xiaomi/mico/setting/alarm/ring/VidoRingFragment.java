package com.xiaomi.mico.setting.alarm.ring;

import com.xiaomi.mico.application.MicoEventExt;
import com.xiaomi.mico.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The video ring tab of AlarmRingActivity: a ring chosen anywhere (AlarmRingChange) is handed to the
 * host screen, as the other ring tabs do.
 */
public class VidoRingFragment extends BaseFragment {

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmRingChange(MicoEventExt.AlarmRingChange change) {
        if (getHostActivity() instanceof AlarmRingActivity) {
            ((AlarmRingActivity) getHostActivity()).onAlarmRingChange(change.ring);
        }
    }
}
