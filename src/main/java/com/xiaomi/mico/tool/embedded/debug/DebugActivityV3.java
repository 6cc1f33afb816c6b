package com.xiaomi.mico.tool.embedded.debug;

import com.xiaomi.mico.api.model.Conversation;

import java.io.Serializable;

/**
 * The record type of the conversation history screen of the third protocol version (the screen
 * itself is not in the tree): its adapter and the feedback dialog show and send these records.
 */
public final class DebugActivityV3 {

    private DebugActivityV3() {
    }

    /** One conversation record, passed to the feedback dialog as its "record" argument. */
    public static class ParsedConversationV3 implements Serializable {
        public Conversation.MicoRecordData micoRecordData;
    }
}
