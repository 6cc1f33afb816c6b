package resources;

import com.xiaomi.mico.R;

/**
 * String resource ids of the device information page. Each field gives R's id of the same name.
 */
public abstract class CommonStrings {
    public static final int bind_init_device_address = R.string.bind_init_device_address;
    public static final int permission_privacy_hint_mico_location = R.string.permission_privacy_hint_mico_location;
    public static final int setting_mico_address = R.string.setting_mico_address;
}
