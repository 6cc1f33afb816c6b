package app.model;

/**
 * Network policy of the call engine that MicoApplication hands WelriTecManager once privacy is
 * agreed. forceAgora and debugEnabled stay null (not set) unless a policy sets them.
 */
public final class NetworkPolicy {
    private final boolean enabled;
    private Boolean forceAgora;
    private Boolean debugEnabled;

    private NetworkPolicy(Builder builder) {
        this.enabled = builder.enabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Boolean getForceAgora() {
        return forceAgora;
    }

    public Boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static final class Builder {
        private boolean enabled;

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public NetworkPolicy build() {
            return new NetworkPolicy(this);
        }
    }
}
