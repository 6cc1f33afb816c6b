/*
 * Groups small event classes that carry a changed menu list, a changed alarm ring with its source,
 * and an alarm ring's playing state. Their fields are public and mutable and are set only through
 * the constructors.
 */
package com.xiaomi.mico.application;

import com.xiaomi.mico.api.model.RemoteResponse;
import menu.BaseMainMenu;

import java.util.List;

public class MicoEventExt {
    public static class MicroMenuChangeEvent {
        public List<BaseMainMenu> mainMenus;

        public MicroMenuChangeEvent(List<BaseMainMenu> mainMenus) {
            this.mainMenus = mainMenus;

        }
    }

    /**
     * Carries a changed alarm ring together with a source code.
     */
    public static class AlarmRingChange {
        public RemoteResponse.AlarmRing ring;
        /**
         * Stays 1 when the one-argument constructor is used; only the two-argument one overrides
         * it.
         */
        public int source = 1;

        public AlarmRingChange(RemoteResponse.AlarmRing ring, int source) {
            this.ring = ring;
            this.source = source;
        }

        public AlarmRingChange(RemoteResponse.AlarmRing ring) {
            this.ring = ring;
        }
    }

    /**
     * 闹钟响铃状态回调
     */
    public static class AlarmRingPlayingChange {

        /**
         * The ring whose playing state changed.
         */
        public RemoteResponse.AlarmRing ring;

        /**
         * 闹铃正在播放还是已停止
         */
        public boolean isPlaying;

        public AlarmRingPlayingChange(RemoteResponse.AlarmRing ring, boolean isPlaying) {

            this.ring = ring;
            this.isPlaying = isPlaying;
        }
    }
}
