/*
 * Holds resource identifiers for a video decoder attribute set; each styleable index gives the
 * position of its attribute in the videoDecoder array.
 */
package com.xiaomi.smarthome.fastvideo;

public final class FastVideoR {
    private FastVideoR() {
    }

    public static final class attr {
        public static final int h265Decoder = 2130969538;
        public static final int hardDecoder = 2130969541;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int videoDecoder_h265Decoder = 0;
        public static final int videoDecoder_hardDecoder = 1;
        /**
         * Order matters: h265Decoder sits at index 0 and hardDecoder at index 1, matching the two
         * index constants above.
         */
        public static final int[] videoDecoder = {attr.h265Decoder, attr.hardDecoder};

        private styleable() {
        }
    }
}
