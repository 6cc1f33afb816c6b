package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * Conversation records in the third protocol version.
 */
public class DialogRecordV3 {
    public List<Conversation.MicoRecordString> records;

    public static class RecordV3Facade {
        public String answers;
        public String query;
        public long time;
    }
}

