package app.home;

import com.xiaomi.mico.R;

/**
 * Layout ids of the home screen, for its hand-written bindings.
 */
public final class Layouts {
    public static final int home_activity = R.layout.home_activity;

    private Layouts() {
    }
}
