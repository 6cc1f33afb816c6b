package common;

import com.xiaomi.mico.R;

/**
 * Common string resource ids: notices, retries and results. Each field gives R's id of the same name.
 */
public abstract class StringRes {
    public static final int common_cancel = R.string.common_cancel;
    public static final int common_hint = R.string.common_hint;
    public static final int failed_of_load_retry = R.string.failed_of_load_retry;
    public static final int network_error_retry = R.string.network_error_retry;
    public static final int setting_finish = R.string.setting_finish;
}
