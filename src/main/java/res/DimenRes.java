package res;

import com.xiaomi.mico.R;

/**
 * Dimension resource ids of the combination page and the floating action bar mask. Each field gives R's id of the same name.
 */
public abstract class DimenRes {
    public static final int gap_32 = R.dimen.gap_32;
    public static final int miuix_appcompat_action_bar_mask_extra_height = R.dimen.miuix_appcompat_action_bar_mask_extra_height;
    public static final int radius_16 = R.dimen.radius_16;
}
