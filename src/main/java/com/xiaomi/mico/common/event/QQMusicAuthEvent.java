package com.xiaomi.mico.common.event;

/**
 * QQ Music authorisation events: an authorisation's outcome (the QQ Music app's answer: its result code, 0 when
 * granted, and the authorisation code it hands over), and the nested requests to sign in or to drop a sign-in
 * that was started.
 */
public class QQMusicAuthEvent {
    public int code;
    public String authCode;

    public QQMusicAuthEvent(int code, String authCode) {
        this.code = code;
        this.authCode = authCode;
    }

    /** Asks the QQ Music sign-in to start. */
    public static class QQMusicLogin {
    }

    /** The user left the QQ Music sign-in. */
    public static class QQMusicCancelLogin {
    }
}
