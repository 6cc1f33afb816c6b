package schedulers;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The app's RxJava 1 schedulers: the main thread for work on views, and the callback scheduler on
 * which API answers reach their callers (the main thread, as ApiManager hands it to LoginManager).
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler callbackScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
