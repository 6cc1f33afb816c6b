/*
 * A process-wide singleton that builds counter and event records with PushStatsHelper, tags each
 * with a channel, and hands it to StatsDispatcher. All event methods end in recordEvent, which
 * drops entries that lack a name or a message id. The intent variants read the event type code and
 * the message id from intent extras.
 */
package com.xiaomi.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.report.EventRecord;
import app.report.PerfRecord;
import app.report.StatsEntry;

public class StatsReporter {

    private static volatile StatsReporter instance;
    private Context context;

    private StatsReporter(Context context) {
        this.context = context;
    }

    /**
     * Double-checked on a volatile field; the context from the first call is kept and any context
     * passed later is ignored.
     */
    public static StatsReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (StatsReporter.class) {
                if (instance == null) {
                    instance = new StatsReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Performance records and event records go to separate StatsDispatcher calls; any other
     * StatsEntry is ignored.
     */
    private void dispatch(StatsEntry record) {
        if (record instanceof PerfRecord) {
            reportmanager.StatsDispatcher.reportPerf(context, (PerfRecord) record);
            return;
        }
        if (record instanceof EventRecord) {
            reportmanager.StatsDispatcher.reportEvent(context, (EventRecord) record);
        }
    }

    public void recordCounter(String channel, int connectEnum, long perfCounts, long perfLatencies) {
        // Reports only positive counts with a non-negative code and latency; a zero count, for
        // example, is dropped silently.
        if (connectEnum >= 0 && perfLatencies >= 0 && perfCounts > 0) {
            StatsEntry counterEvent = PushStatsHelper.createCounterEvent(context, connectEnum, perfCounts, perfLatencies);
            counterEvent.setChannel(channel);
            counterEvent.setVersion("");
            dispatch(counterEvent);
        }
    }

    public void recordIntentEvent(String channel, Intent intent, int type, String except) {
        if (intent == null) {
            return;
        }
        // A missing eventMessageType extra becomes -1, which getEventTypeName sends through its
        // default branch.
        recordEvent(channel, PushStatsHelper.getEventTypeName(intent.getIntExtra("eventMessageType", -1)), intent.getStringExtra("messageId"), type, System.currentTimeMillis(), except);
    }

    public void recordIntentEventDefault(String channel, Intent intent, String exception) {
        if (intent == null) {
            return;
        }
        // Same as recordIntentEvent, with the type fixed at 5001.
        recordEvent(channel, PushStatsHelper.getEventTypeName(intent.getIntExtra("eventMessageType", -1)), intent.getStringExtra("messageId"), 5001, System.currentTimeMillis(), exception);
    }

    public void recordEvent(String channel, String name, String messageId, int type, long timeStamp, String exception) {
        // Both the name and the message id must be non-empty; otherwise nothing is recorded.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(messageId)) {
            return;
        }
        StatsEntry detailedEvent = PushStatsHelper.createDetailedEvent(context, name, messageId, type, timeStamp, exception);
        detailedEvent.setChannel(channel);
        detailedEvent.setVersion("");
        dispatch(detailedEvent);
    }

    /**
     * This and the fixed-code helpers below stamp the current time and delegate to recordEvent.
     */
    public void recordEventWithCode(String channel, String name, String messageId, int code, String exception) {
        recordEvent(channel, name, messageId, code, System.currentTimeMillis(), exception);
    }

    public void recordEventCode5002(String channel, String name, String messageId, String exception) {
        recordEvent(channel, name, messageId, 5002, System.currentTimeMillis(), exception);
    }

    public void recordEventCode5001(String channel, String name, String messageId, String exception) {
        recordEvent(channel, name, messageId, 5001, System.currentTimeMillis(), exception);
    }

    public void recordEventCode4002(String channel, String name, String messageId, String exception) {
        recordEvent(channel, name, messageId, 4002, System.currentTimeMillis(), exception);
    }

}
