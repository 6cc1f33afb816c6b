/*
 * Gives this package its own names for reminder and sound-tuning string ids. Every field holds R's
 * id of the same name, so renaming or removing one of these resources stops this class from
 * compiling until the field is changed too.
 */
package commonres;

import com.xiaomi.mico.R;

/**
 * String resource ids of the reminder pages and the sound tuning card. Each field gives R's id of the same name.
 */
public abstract class StringRes {
    public static final int alarm_delete_fail = R.string.alarm_delete_fail;
    public static final int alarm_save_fail = R.string.alarm_save_fail;
    public static final int setting_earthquake_alarm = R.string.setting_earthquake_alarm;
    public static final int setting_earthquake_alarm_warning = R.string.setting_earthquake_alarm_warning;
    /**
     * The effect strings come as a title and a _desc pair. Effects 0 and 1 also have an _m03a pair
     * each, while effect 2 has only the plain pair. A lookup that picks the _m03a form by effect
     * index therefore finds ids here for 0 and 1 only.
     */
    public static final int setting_sound_tuning_effect_0 = R.string.setting_sound_tuning_effect_0;
    public static final int setting_sound_tuning_effect_0_desc = R.string.setting_sound_tuning_effect_0_desc;
    public static final int setting_sound_tuning_effect_0_desc_m03a = R.string.setting_sound_tuning_effect_0_desc_m03a;
    public static final int setting_sound_tuning_effect_0_m03a = R.string.setting_sound_tuning_effect_0_m03a;
    public static final int setting_sound_tuning_effect_1 = R.string.setting_sound_tuning_effect_1;
    public static final int setting_sound_tuning_effect_1_desc = R.string.setting_sound_tuning_effect_1_desc;
    public static final int setting_sound_tuning_effect_1_desc_m03a = R.string.setting_sound_tuning_effect_1_desc_m03a;
    public static final int setting_sound_tuning_effect_1_m03a = R.string.setting_sound_tuning_effect_1_m03a;
    public static final int setting_sound_tuning_effect_2 = R.string.setting_sound_tuning_effect_2;
    public static final int setting_sound_tuning_effect_2_desc = R.string.setting_sound_tuning_effect_2_desc;
    public static final int tell_the_time_on_the_hour = R.string.tell_the_time_on_the_hour;
}
