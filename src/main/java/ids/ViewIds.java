package ids;

import com.xiaomi.mico.R;

/**
 * View ids that pages look up in the action bar. Each field gives R's id of the same name.
 */
public abstract class ViewIds {
    public static final int up = R.id.up;
}
