package resources;

import com.xiaomi.mico.R;

/**
 * Layout ids of the number picker panel and the search bar. Each field gives R's id of the same name.
 */
public abstract class ResourceLayouts {
    public static final int miuix_appcompat_number_picker_panel_layout = R.layout.miuix_appcompat_number_picker_panel_layout;
    public static final int miuix_appcompat_search_view = R.layout.miuix_appcompat_search_view;
}
