package com.xiaomi.mico.common.event;

/**
 * Posted when the Dedao account's authorisation changes; only its type matters.
 */
public class DeDaoAuthEvent {
}
