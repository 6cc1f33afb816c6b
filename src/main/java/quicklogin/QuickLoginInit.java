package quicklogin;

import android.app.Application;

/** Sets up quick login with the application, before QuickLoginConfig is filled. */
public final class QuickLoginInit {

    private static Application application;

    private QuickLoginInit() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** The application passed to init, or null before it. */
    public static Application getApplication() {
        return application;
    }
}
