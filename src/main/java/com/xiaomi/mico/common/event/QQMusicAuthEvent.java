package com.xiaomi.mico.common.event;

/**
 * QQ Music authorisation events: an authorisation's outcome, and the nested requests to sign in or
 * to drop a sign-in that was started. Only their types matter.
 */
public class QQMusicAuthEvent {

    /** Asks the QQ Music sign-in to start. */
    public static class QQMusicLogin {
    }

    /** The user left the QQ Music sign-in. */
    public static class QQMusicCancelLogin {
    }
}
