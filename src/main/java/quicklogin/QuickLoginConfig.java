package quicklogin;

/**
 * The quick-login settings that the app sets at start: the login type passed to the music app,
 * whether quick login is offered, and the callback that receives its result.
 */
public final class QuickLoginConfig {

    private static volatile QuickLoginConfig instance;

    private int type;
    private boolean enabled;
    private QuickLoginCallback callback;

    private QuickLoginConfig() {
    }

    public static QuickLoginConfig getInstance() {
        if (instance == null) {
            synchronized (QuickLoginConfig.class) {
                if (instance == null) {
                    instance = new QuickLoginConfig();
                }
            }
        }
        return instance;
    }

    public QuickLoginConfig setType(int type) {
        this.type = type;
        return this;
    }

    public QuickLoginConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public QuickLoginConfig setCallback(QuickLoginCallback callback) {
        this.callback = callback;
        return this;
    }

    public int getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public QuickLoginCallback getCallback() {
        return callback;
    }
}
