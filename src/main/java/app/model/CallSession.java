package app.model;

/**
 * Connection settings of the call engine's session: WelriTecManager starts with a default one at
 * init, and MicoApplication sets the timeouts and retries it uses.
 */
public class CallSession {
    private int connectTimeout;
    private int readTimeout;
    private int retryCount;

    public CallSession() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final CallSession session = new CallSession();

        public Builder connectTimeout(int millis) {
            session.connectTimeout = millis;
            return this;
        }

        public Builder readTimeout(int millis) {
            session.readTimeout = millis;
            return this;
        }

        public Builder retryCount(int count) {
            session.retryCount = count;
            return this;
        }

        public CallSession build() {
            return session;
        }
    }
}
