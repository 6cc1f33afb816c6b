package miuix.preference;

/**
 * Layout ids of the preferences. Each field gives R's id of the same name.
 */
public abstract class LayoutIds {
    public static final int miuix_gallery_preference_viewpager_layout = R.layout.miuix_gallery_preference_viewpager_layout;
}
