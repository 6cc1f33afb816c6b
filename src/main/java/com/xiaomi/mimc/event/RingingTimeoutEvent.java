package com.xiaomi.mimc.event;

/** Posted by MimcVoipModel when an incoming call rings out unanswered. */
public class RingingTimeoutEvent {
}
