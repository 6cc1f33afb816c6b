/*
 * Maps a NightMode into a NightModeLogSnapshot by copying six fields in constructor order; a null
 * input gives a null result.
 */
package com.xiaomi.mico.application;

import com.xiaomi.mico.api.model.NightMode;

/**
 * 数据映射类
 */
public abstract class NightModeMapper {

    public static final NightModeLogSnapshot fromNightMode(NightMode state) {
        return toState(state);
    }

    private static final NightModeLogSnapshot toState(NightMode nightMode) {
        if (nightMode == null) return null;
        // The argument order must match the snapshot constructor's parameter order.
        return new NightModeLogSnapshot(
                nightMode.sleepModeNow,
                nightMode.total,
                nightMode.light,
                nightMode.volume,
                nightMode.start,
                nightMode.stop
        );
    }
}
