package miuix.preference;

/**
 * View ids of the preferences' layouts. Each field gives R's id of the same name.
 */
public abstract class ViewIds {
    public static final int content = R.id.content;
    public static final int miuix_gallery_preference_layout_root = R.id.miuix_gallery_preference_layout_root;
    public static final int miuix_gallery_preference_external_title = R.id.miuix_gallery_preference_external_title;
    public static final int miuix_gallery_preference_external_summary = R.id.miuix_gallery_preference_external_summary;
    public static final int miuix_gallery_preference_internal_title = R.id.miuix_gallery_preference_internal_title;
    public static final int miuix_gallery_preference_internal_summary = R.id.miuix_gallery_preference_internal_summary;
}
