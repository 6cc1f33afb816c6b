/*
 * Keeps two deprecated data holders: a sound playback record and a billboard song score.
 */
package com.xiaomi.mico.api.model;

public class DeprecatedModel {
    @Deprecated
    public static class Sound {
        public String actionType;
        public String soundId;
        public String cp;
        public int episode;
        public long globalId;
        public long time;
        public long position;
    }

    @Deprecated
    public static class Billboard {
        /**
         * Type constants 1 to 3; Billboard itself never stores or checks one.
         */
        public static final int TYPE_HOT = 1;
        public static final int TYPE_NEW = 2;
        public static final int TYPE_PERSONALIZED = 3;

        public long songID;
        public double score;
    }
}
