package miuix.preference;

/**
 * Style ids of the preferences. Each field gives R's id of the same name.
 */
public abstract class StyleIds {
    public static final int Miuix_Preference_CommentPreference = R.style.Miuix_Preference_CommentPreference;
    public static final int Miuix_Preference_DividerPreference = R.style.Miuix_Preference_DividerPreference;
    public static final int Miuix_Preference_GalleryPreference = R.style.Miuix_Preference_GalleryPreference;
}
