package resources;

import com.xiaomi.mico.R;

/**
 * Styleable attribute ids of the empty state view. Each field gives R's id of the same name.
 */
public abstract class Styleables {
    public static final int[] EmptyStateView = R.styleable.EmptyStateView;
    public static final int EmptyStateView_android_icon = R.styleable.EmptyStateView_android_icon;
    public static final int EmptyStateView_android_title = R.styleable.EmptyStateView_android_title;
    public static final int EmptyStateView_android_summary = R.styleable.EmptyStateView_android_summary;
    public static final int EmptyStateView_android_text = R.styleable.EmptyStateView_android_text;
}
