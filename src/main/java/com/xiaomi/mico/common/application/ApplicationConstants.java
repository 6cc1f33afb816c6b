package com.xiaomi.mico.common.application;

/**
 * Build-wide switches of the app. The bind flow checks that a speaker's sales region matches the
 * account's area (the app serves mainland China and Taiwan) before it sets the speaker up.
 */
public final class ApplicationConstants {

    private ApplicationConstants() {
    }

    public static boolean isRegionCheckEnabled() {
        return true;
    }
}
