/*
 * Gives EventBus a prebuilt table of subscriber methods, so it can look up handlers from a static
 * map instead of scanning classes by reflection. The static block builds one SimpleSubscriberInfo
 * per subscriber class and stores it through register. Each entry lists the handler method name,
 * event type and MAIN thread mode. getSubscriberInfo then reads the map by exact class.
 */
package com.xiaomi.mico.wireless;

import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.setting.mijia.event.MijiaEvent;
import com.xiaomi.mico.wireless.dialog.CombinationInfoEditDialog;
import com.xiaomi.mico.wireless.fragment.ResultFragment;
import com.xiaomi.mico.wireless.model.CombinationInfoUpdatedEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Maps subscriber classes to their event handler methods.
 */
public class WirelessSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Filled once during class initialization and only read afterwards. Keys are Class objects, so
     * a subclass of a listed class gets null.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {

        // Method names are plain strings and must match the subscriber's handler method names
        // exactly.
        SubscriberMethodInfo[] methodInfos = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCombinationInfoUpdated", CombinationInfoUpdatedEvent.class, ThreadMode.MAIN),
        };
        // The true argument tells EventBus to also look at the superclass when collecting
        // subscriber methods.
        register(new SimpleSubscriberInfo(ResultFragment.class, true, methodInfos));

        methodInfos = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCombinationInfoUpdated", CombinationInfoUpdatedEvent.class, ThreadMode.MAIN),
        };
        register(new SimpleSubscriberInfo(WirelessPendingCombinationActivity.class, true, methodInfos));

        methodInfos = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onHomeInfoChanged", MijiaEvent.HomeInfoChangedEvent.class, ThreadMode.MAIN),
        };
        register(new SimpleSubscriberInfo(CombinationInfoEditDialog.class, true, methodInfos));

        // This subscriber handles three event types, all delivered on the main thread.
        methodInfos = new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCurrentMicoInfoUpdate", MicoEvent.CurrentMicoInfoUpdate.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAddDongle", MicoEvent.AddDongle.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onDelGroup", MicoEvent.DelGroup.class, ThreadMode.MAIN),
        };
        register(new SimpleSubscriberInfo(WirelessCombinationFlowActivity.class, true, methodInfos));

    }

    private static void register(SubscriberInfo info) {
        // Keyed by the subscriber class; registering the same key again replaces the earlier entry.
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not registered in the static block.
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
