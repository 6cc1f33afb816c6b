package commonres;

import com.xiaomi.mico.R;

/**
 * Dimension resource ids of the reminder tabs. Each field gives R's id of the same name.
 */
public abstract class DimenIds {
    public static final int size_44dp = R.dimen.size_44dp;
    public static final int size_75dp = R.dimen.size_75dp;
}
