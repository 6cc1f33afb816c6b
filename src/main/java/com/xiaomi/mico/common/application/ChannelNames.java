package com.xiaomi.mico.common.application;

import android.content.Context;

import com.xiaomi.mico.R;

/**
 * Display names of the release channels that the update service reports: a speaker's firmware
 * (stable, development) and the app's (release, beta, daily). An unknown channel shows as it is.
 */
public final class ChannelNames {

    private ChannelNames() {
    }

    public static String getRomChannelName(Context context, String channel) {
        if ("stable".equalsIgnoreCase(channel) || "release".equalsIgnoreCase(channel)) {
            return context.getString(R.string.update_channel_stable);
        }
        if ("current".equalsIgnoreCase(channel) || "dev".equalsIgnoreCase(channel)) {
            return context.getString(R.string.update_channel_development);
        }
        return channel == null ? "" : channel;
    }

    public static String getAppChannelName(Context context, String channel) {
        if ("release".equalsIgnoreCase(channel)) {
            return context.getString(R.string.update_channel_stable);
        }
        if ("beta".equalsIgnoreCase(channel)) {
            return context.getString(R.string.update_channel_beta);
        }
        if ("daily".equalsIgnoreCase(channel)) {
            return context.getString(R.string.update_channel_daily);
        }
        return channel == null ? "" : channel;
    }
}
