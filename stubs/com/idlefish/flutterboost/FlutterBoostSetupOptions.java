/*
 * Stand-in for FlutterBoost's setup options (com.idlefish.flutterboost, the Flutter page host; the
 * Flutter engine is not rebuilt): the Flutter side's first route and whether it logs for debugging.
 */
package com.idlefish.flutterboost;

public class FlutterBoostSetupOptions {
    private final String initialRoute;
    private final boolean debugLoggingEnabled;

    private FlutterBoostSetupOptions(Builder builder) {
        this.initialRoute = builder.initialRoute;
        this.debugLoggingEnabled = builder.debugLoggingEnabled;
    }

    public String initialRoute() {
        return initialRoute;
    }

    public boolean isDebugLoggingEnabled() {
        return debugLoggingEnabled;
    }

    public static class Builder {
        private String initialRoute = "/";
        private boolean debugLoggingEnabled;

        public Builder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public Builder isDebugLoggingEnabled(boolean enabled) {
            this.debugLoggingEnabled = enabled;
            return this;
        }

        public FlutterBoostSetupOptions build() {
            return new FlutterBoostSetupOptions(this);
        }
    }
}
