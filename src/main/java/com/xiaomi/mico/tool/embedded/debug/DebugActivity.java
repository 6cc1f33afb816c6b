package com.xiaomi.mico.tool.embedded.debug;

import com.xiaomi.mico.api.model.RemoteResponse;

import java.io.Serializable;

/**
 * The record type of the speaker's debug log screen (the screen itself is not in the tree): the
 * list's adapter, the feedback pages and the feedback history show and send these records.
 */
public final class DebugActivity {

    private DebugActivity() {
    }

    /**
     * One debug log record with its asr and nlp texts parsed. Passed to the feedback pages as the
     * "record" extra or argument.
     */
    public static class ParsedDebugMessage implements Serializable {
        public RemoteResponse.DebugMessage.Record origin;
        public RemoteResponse.DebugMessage.Asr asr;
        public RemoteResponse.DebugMessage.Nlp nlp;
        public boolean collapsed;
    }
}
