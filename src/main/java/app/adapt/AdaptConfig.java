/*
 * Interface defaults for adaptive sizing: each default method delegates to a static helper in
 * AdaptDefaults, giving 392 dp, adaptation on, and not based on width, unless an implementer
 * overrides it.
 */
package app.adapt;

public interface AdaptConfig extends SizeConfig {
    @Override
    default float getSizeInDp() {
        return AdaptDefaults.getDefaultSizeInDp(this);
    }

    default boolean isAdaptEnabled() {
        return AdaptDefaults.isDefaultAdaptEnabled(this);
    }

    @Override
    default boolean isBaseOnWidth() {
        return AdaptDefaults.isDefaultBaseOnWidth(this);
    }

    /**
     * The helpers ignore their argument and return fixed values, so every config that keeps a
     * default gets the same value.
     */
    abstract class AdaptDefaults {
        public static float getDefaultSizeInDp(AdaptConfig adaptConfig) {
            return 392F;
        }

        public static boolean isDefaultAdaptEnabled(AdaptConfig adaptConfig) {
            return true;
        }

        public static boolean isDefaultBaseOnWidth(AdaptConfig adaptConfig) {
            return false;
        }
    }
}
