package miuix.preference;

/**
 * Dimension ids of the preferences. Each field gives R's id of the same name.
 */
public abstract class DimenIds {
    public static final int miuix_preference_comment_margin_vertical_traditional = R.dimen.miuix_preference_comment_margin_vertical_traditional;
    public static final int miuix_preference_comment_margin_vertical_card = R.dimen.miuix_preference_comment_margin_vertical_card;
}
