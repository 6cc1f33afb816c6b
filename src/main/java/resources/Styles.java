package resources;

import com.xiaomi.mico.R;

/**
 * Style ids of the empty state view. Each field gives R's id of the same name.
 */
public abstract class Styles {
    public static final int Widget_EmptyStateView = R.style.Widget_EmptyStateView;
}
