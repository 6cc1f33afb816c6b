/*
 * Collects call report listeners and gives each new call a tracing reporter that notifies them;
 * null listeners are never added.
 */
package com.mi.drariro.sdk.report2;

import com.mi.drariro.sdk.callback.OnCallReportListener;

import java.util.Collections;
import java.util.concurrent.CopyOnWriteArraySet;

import api.Call2;
import api.EventListener;

public class CallReportFactory implements EventListener.Factory {

    public final CopyOnWriteArraySet<OnCallReportListener> listeners = new CopyOnWriteArraySet<>();

    public void addListener(OnCallReportListener listener) {
        if (listener == null) return;
        listeners.add(listener);
    }

    @Override
    public EventListener create(int callId, Call2 call) {
        // The reporter copies this set when it is built, so listeners added later miss calls that
        // were already created.
        return new CallTraceReporter(callId, call, Collections.unmodifiableSet(listeners));
    }
}
