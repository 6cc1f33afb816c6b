package Xa;

import com.xiaomi.mico.R;

/**
 * Dimension resource ids that the date picker wheel names. Each field gives R's id of the same name.
 */
public abstract class DimenIds {
    public static final int margin_48dp = R.dimen.margin_48dp;
}
