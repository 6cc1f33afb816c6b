/*
 * Builds and routes push statistics. It maps event enums and connection values to numeric codes,
 * creates event and performance records for the reporting library, and reads upload switches and
 * frequencies from ConfigManager. It also turns uploaded message strings into PushMessage objects.
 * A message goes straight to PushMessageDispatcher when the application context passes
 * isInternalContext; otherwise it goes to the handler from setMessageHandler. initStats wires
 * StatsDispatcher to a MessageUploadCallback, which calls back into uploadMessages.
 */
package com.xiaomi.push;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.push.service.ConfigManager;
import com.xiaomi.push.service.PushMessageDispatcher;
import com.xiaomi.push.service.PushMessageHelper;
import logging.Logger;
import logging.Logs;
import app.report.EventRecord;
import app.report.PerfRecord;
import app.report.StatsConfig;
import reportmanager.StatsDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PushStatsHelper {

    /**
     * Lazily built index from each MessageType's lower-cased value to its constant, filled once by
     * findMessageType.
     */
    private static Map<String, MessageType> eventTypeMap;
    /**
     * Receives messages from non-internal contexts; while it is null, such messages are dropped.
     */
    private static MessageHandler messageHandler;

    /**
     * Each enum family gets its own block of codes offset by ordinal: the first ActionType2
     * constant is 1001, the third MessageType constant is 2003, and CommandType starts at 3001.
     * Null, or any other enum, gives -1.
     */
    public static int getEventCode(Enum event) {
        if (event != null) {
            if (event instanceof ActionType2) {
                return event.ordinal() + 1001;
            } else if (event instanceof MessageType) {
                return event.ordinal() + 2001;
            } else if (event instanceof CommandType) {
                return event.ordinal() + 3001;
            }
        }
        return -1;
    }

    /**
     * Wraps one string as the payload of a message that needs an ack, stamped with the current
     * time, the caller's package name and a fresh request id. An empty or null string yields null.
     */
    public static PushMessage createMessage(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        PushMessage pushMessage = new PushMessage();
        pushMessage.setId("");
        pushMessage.setAppId("");
        pushMessage.setVersion(1L);
        pushMessage.setPayload(msg);
        pushMessage.setNeedAck(true);
        pushMessage.setCreatedTime(System.currentTimeMillis());
        pushMessage.setPackageName(context.getPackageName());
        pushMessage.setCategory("");
        pushMessage.setRequestId(PushMessageHelper.newRequestId());
        pushMessage.setType("");
        return pushMessage;
    }

    /**
     * Matching ignores case because both the index keys and the lookup key are lower-cased;
     * unknown types map to MessageType.Invalid rather than null.
     */
    public static MessageType findMessageType(String type) {
        if (eventTypeMap == null) {
            // Checked again under the lock so that concurrent first callers build the index only
            // once.
            synchronized (MessageType.class) {
                if (eventTypeMap == null) {
                    eventTypeMap = new HashMap<String, MessageType>();
                    for (MessageType eventType : MessageType.values()) {
                        eventTypeMap.put(eventType.value.toLowerCase(), eventType);
                    }
                }
            }
        }
        MessageType eventType = eventTypeMap.get(type.toLowerCase());
        if (eventType != null) {
            return eventType;
        } else {
            return MessageType.Invalid;
        }
    }

    /**
     * Handles the codes 1000, 2000, 3000 and 6000; anything else, including -1 for a missing
     * intent extra, falls through to the final return.
     */
    public static String getEventTypeName(int eventMessageType) {
        if (eventMessageType == 1000) {
            return "";
        }
        if (eventMessageType == 3000) {
            return "";
        }
        if (eventMessageType == 2000) {
            return "";
        }
        if (eventMessageType == 6000) {
            return "";
        }
        return "";
    }

    /**
     * Both upload switches default to off, and both frequencies default to 86400, when
     * ConfigManager has no value for the key.
     */
    public static StatsConfig buildStatsConfig(Context context) {
        boolean perfUploadSwitch = ConfigManager.getInstance(context).getBoolean(ConfigKey.PerfUploadSwitch.getValue(), false);
        boolean eventUploadSwitch = ConfigManager.getInstance(context).getBoolean(ConfigKey.EventUploadNewSwitch.getValue(), false);
        int perfUploadFrequency = ConfigManager.getInstance(context).getInt(ConfigKey.PerfUploadFrequency.getValue(), 86400);
        int eventUploadFrequency = ConfigManager.getInstance(context).getInt(ConfigKey.EventUploadFrequency.getValue(), 86400);
        return StatsConfig.newBuilder()
                .setEventUploadSwitchOpen(eventUploadSwitch)
                .setEventUploadFrequency(eventUploadFrequency)
                .setPerfUploadSwitchOpen(perfUploadSwitch)
                .setPerfUploadFrequency(perfUploadFrequency)
                .build(context);
    }

    public static EventRecord createDetailedEvent(Context context, String name, String messageId, int eventType, long timestamp, String resultReason) {
        EventRecord event = createEvent(name);
        event.eventId = messageId;
        event.eventType = eventType;
        event.eventTime = timestamp;
        event.eventContent = resultReason;
        return event;
    }

    /**
     * Every event record gets production 1000 and report type 1001, whereas counters from
     * createCounter get report type 1000.
     */
    public static EventRecord createEvent(String name) {
        EventRecord eventRecord = new EventRecord();
        eventRecord.production = 1000;
        eventRecord.reportType = 1001;
        eventRecord.tag = name;
        return eventRecord;
    }

    public static PerfRecord createCounter() {
        PerfRecord perfRecord = new PerfRecord();
        perfRecord.production = 1000;
        perfRecord.reportType = 1000;
        perfRecord.tag = "";
        return perfRecord;
    }

    /**
     * Counts and latencies are copied as given; StatsReporter.recordCounter filters out
     * non-positive counts and negative latencies before calling this.
     */
    public static PerfRecord createCounterEvent(Context context, int code, long perfCounts, long perfLatencies) {
        PerfRecord counterEvent = createCounter();
        counterEvent.code = code;
        counterEvent.perfCounts = perfCounts;
        counterEvent.perfLatencies = perfLatencies;
        return counterEvent;
    }

    /**
     * Pushes a freshly built config into StatsDispatcher, so config changes reach it only when
     * this runs.
     */
    public static void uploadStats(Context context) {
        StatsDispatcher.updateConfig(context, PushStatsHelper.buildStatsConfig(context));
    }

    private static void sendMessage(Context context, PushMessage pushMessage) {
        if (isInternalContext(context.getApplicationContext())) {
            PushMessageDispatcher.dispatch(context.getApplicationContext(), pushMessage);
        } else {
            MessageHandler handler = messageHandler;
            if (handler != null) {
                handler.handle(context, pushMessage);
            }
        }
    }

    /**
     * Each string is converted, checked with PushMessageHelper.isFiltered and, unless filtered,
     * sent. Any Throwable is logged and ends processing of the remaining entries.
     */
    public static void uploadMessages(Context context, List msgList) {
        try {
            if (msgList != null) {
                for (String msg : (List<String>) msgList) {
                    PushMessage pushMessage = createMessage(context, msg);
                    if (PushMessageHelper.isFiltered(pushMessage, false)) {
                        continue;
                    }
                    sendMessage(context, pushMessage);
                }
            }
        } catch (Throwable th) {
            Logs.logError(th.getMessage());
        }
    }

    /**
     * Registers a MessageUploadCallback, which is the path by which queued message strings come
     * back to uploadMessages.
     */
    public static void initStats(Context context, StatsConfig statsConfig) {
        StatsDispatcher.init(context, statsConfig, new StatsDelegate(context), new MessageUploadCallback(context));
    }

    public static void setMessageHandler(MessageHandler messageHandler) {
        PushStatsHelper.messageHandler = messageHandler;
    }

    public static boolean isInternalContext(Context context) {
        return context != null && !TextUtils.isEmpty(context.getPackageName()) && "".equals(context.getPackageName());
    }

    /**
     * Positive values shift into the 1000 block, so 5 becomes 1005; zero and negative values give
     * -1.
     */
    public static int toCode(int connectEnum) {
        if (connectEnum > 0) {
            return connectEnum + 1000;
        }
        return -1;
    }

    public interface MessageHandler {
        void handle(Context context, PushMessage pushMessage);
    }

}
