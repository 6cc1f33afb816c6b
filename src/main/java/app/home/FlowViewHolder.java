/*
 * Exposes the home layout's view ids as constants, under the names the binding code uses.
 */
package app.home;

import com.xiaomi.mico.R;

/**
 * View ids of the home layout (home_activity), for HomeActivityBinding.
 */
public final class FlowViewHolder {
    public static final int bottomContainer = R.id.bottomContainer;
    public static final int bottomNav = R.id.bottomNav;
    public static final int bottomNavContainer = R.id.bottomNavContainer;
    public static final int bottomNavTouchGuard = R.id.bottomNavTouchGuard;
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int music_control_view = R.id.music_control_view;

    /**
     * The constructor is private so no instance is made outside the class; only the static ids are
     * for use.
     */
    private FlowViewHolder() {
    }
}
