package Ya;

import com.xiaomi.mico.R;

/**
 * Dimension resource ids that the fixed-device player binder names. Each field gives R's id of the same name.
 */
public abstract class Dimens {
    public static final int size_16dp = R.dimen.size_16dp;
}
