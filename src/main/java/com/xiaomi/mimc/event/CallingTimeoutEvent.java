package com.xiaomi.mimc.event;

/** Posted when nobody answered an outgoing call in time. */
public class CallingTimeoutEvent {
}
