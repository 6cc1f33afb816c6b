package resources;

import com.xiaomi.mico.R;

/**
 * Layout ids of the empty state view and the calendar date and time panel. Each field gives R's id of the same name.
 */
public abstract class Layouts {
    public static final int miuix_appcompat_empty_state_layout = R.layout.miuix_appcompat_empty_state_layout;
    public static final int miuix_appcompat_calendar_date_time_picker_panel_layout = R.layout.miuix_appcompat_calendar_date_time_picker_panel_layout;
}
