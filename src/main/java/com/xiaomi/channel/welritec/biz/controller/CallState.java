/*
 * Fifteen call states with no fields; declaration order fixes ordinal() values 0 to 14, so
 * reordering changes those numbers.
 */
package com.xiaomi.channel.welritec.biz.controller;

public enum CallState {
    IDLE,
    SEND_GROUP_INVITE,
    GROUP_INVITING,
    CALL_TIMEOUT,
    GROUP_RING,
    GROUP_SPEAKING,
    INVITING_DENY,
    RINGING_CANCEL,
    END_ON_ERROR,
    BUSY,
    GROUP_LEAVE_ACTIVE,
    GROUP_LEAVE_PASSIVE,
    OFFLINE,
    ENGINE_ERR,
    UNKNOWN_ERR
}
