package com.xiaomi.mimc.event;

/** Posted when an incoming call rang out without being answered here. */
public class RingingTimeoutEvent {
}
