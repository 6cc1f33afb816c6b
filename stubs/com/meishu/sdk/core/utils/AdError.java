/*
 * Stand-in for the splash ad SDK, which can't be had: it keeps the settings it is given and has no
 * ad to show, so every splash request ends in onLoadFail and the app goes on without an ad.
 */
package com.meishu.sdk.core.utils;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
