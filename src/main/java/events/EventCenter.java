/*
 * Where the MQTT client posts its connection states: hands each event on to EventBus, whose subscribers
 * (MQTTMicoSubscriber) receive it.
 */
package events;

import org.greenrobot.eventbus.EventBus;

public final class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter instance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
