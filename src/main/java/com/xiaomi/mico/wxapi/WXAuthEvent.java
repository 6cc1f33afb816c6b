/*
 * Carries an authorization outcome over EventBus: a failure has no code or state, and a success
 * holds the response's code and state.
 */
package com.xiaomi.mico.wxapi;

public class WXAuthEvent {
    public boolean success;
    public String code;
    public String state;

    static WXAuthEvent failureEvent() {
        WXAuthEvent event = new WXAuthEvent();
        event.success = false;
        return event;
    }

    static WXAuthEvent successEvent(String code, String state) {
        WXAuthEvent event = new WXAuthEvent();
        event.success = true;
        event.code = code;
        event.state = state;
        return event;
    }
}
