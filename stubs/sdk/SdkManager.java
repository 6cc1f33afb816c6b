/*
 * Stand-in for the smart-home SDK's set-up (the SDK can't be had): initialize hands the environment's
 * context to the cloud client that the infrared pages reach through IoTManager.
 */
package sdk;

import com.xiaomi.smarthome.core.server.internal.api.SmartHomeRc4Api;

import env.AppEnvironment;

public final class SdkManager {
    private SdkManager() {
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void initialize(Config config) {
        SmartHomeRc4Api.init(config.environment.getContext());
    }

    public static final class Config {
        private AppEnvironment environment;

        public Config withEnvironment(AppEnvironment environment) {
            this.environment = environment;
            return this;
        }
    }
}
