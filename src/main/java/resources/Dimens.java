package resources;

import com.xiaomi.mico.R;

/**
 * Dimension ids of the empty state view. Each field gives R's id of the same name.
 */
public abstract class Dimens {
    public static final int miuix_appcompat_empty_state_view_title_padding = R.dimen.miuix_appcompat_empty_state_view_title_padding;
}
