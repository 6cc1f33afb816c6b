package com.xiaomi.mico.api.model;

/**
 * The id of a log a speaker uploaded: the answer's data holds it.
 */
public class LogID {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String logId;

        public String getLogId() {
            return logId;
        }
    }
}
