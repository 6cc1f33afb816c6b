package combination;

import com.xiaomi.mico.R;

/**
 * Colour resource ids of the speaker combination pages. Each field gives R's id of the same name.
 */
public abstract class CombinationColorRes {
    public static final int button_combination_disabled_bg = R.color.button_combination_disabled_bg;
}
