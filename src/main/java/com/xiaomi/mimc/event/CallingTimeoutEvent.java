package com.xiaomi.mimc.event;

/** Posted by MimcVoipModel when an outgoing call is not answered in time. */
public class CallingTimeoutEvent {
}
