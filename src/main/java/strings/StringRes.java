package strings;

import com.xiaomi.mico.R;

/**
 * String resource ids of the assistant voice page. Each field gives R's id of the same name.
 */
public abstract class StringRes {
    public static final int xiaoai_voice_title = R.string.xiaoai_voice_title;
}
