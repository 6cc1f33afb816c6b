/*
 * Chooses the Random implementation: PlatformRandom when the device SDK level is 34 or higher,
 * otherwise whatever BaseRandom returns. The SDK level comes from a nested holder class that reads
 * it once, when the holder is first used.
 */
package random;

import kotlin.random.Random;
import platform.BaseRandom;
import platform.random.PlatformRandom;

public class RandomProvider extends BaseRandom {

    @Override
    public Random getRandom() {
        if (isSdkAtLeast(34)) {
            return new PlatformRandom();
        }
        return super.getRandom();
    }
    private boolean isSdkAtLeast(int level) {
        Integer num = SdkVersionHolder.sdkInt;
        // An unknown level counts as new enough, so a failed or missing read also yields
        // PlatformRandom.
        return num == null || num.intValue() >= level;
    }

    private static final class SdkVersionHolder {
        public static final SdkVersionHolder INSTANCE = new SdkVersionHolder();
        public static final Integer sdkInt;

        // Read through reflection so this works where android.os.Build is absent
        static {
            Integer value;
            try {
                Object field = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (field instanceof Integer) {
                    value = (Integer) field;
                } else {
                    value = null;
                }
            } catch (Throwable e) {
                value = null;
            }
            // Readings of zero or less are treated like failures and stored as null.
            sdkInt = value != null && value.intValue() > 0 ? value : null;
        }
    }
}
