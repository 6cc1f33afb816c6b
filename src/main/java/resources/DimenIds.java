package resources;

import com.xiaomi.mico.R;

/**
 * Dimension resource ids of the feedback form and the search field. Each field gives R's id of the same name.
 */
public abstract class DimenIds {
    public static final int mine_image_close_padding = R.dimen.mine_image_close_padding;
    public static final int mine_image_close_size = R.dimen.mine_image_close_size;
    public static final int miuix_appcompat_search_edit_text_size = R.dimen.miuix_appcompat_search_edit_text_size;
}
