package styles;

import com.xiaomi.mico.R;

/**
 * Style resource ids of the slider and the combination pages. Each field gives R's id of the same name.
 */
public abstract class StyleRes {
    public static final int AppThemeMiuix_Combination_DetailPage = R.style.AppThemeMiuix_Combination_DetailPage;
    public static final int Widget_SeekBar_Thumb_DayNight = R.style.Widget_SeekBar_Thumb_DayNight;
}
