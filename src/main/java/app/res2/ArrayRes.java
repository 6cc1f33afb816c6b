/*
 * Lists integer identifiers for array entries as static constants; most are set where declared,
 * and three are set in the static initializer.
 */
package app.res2;

public abstract class ArrayRes {
    /**
     * Declared without a value, so it must be assigned exactly once in the static block. It is
     * then not a compile-time constant, and other classes read it at run time instead of having
     * the number copied in.
     */
    public static final int month_all;
    public static final int default_host_key_list;
    /**
     * Fields with a constant initializer are compile-time constants, so javac copies the value
     * into each class that uses it; changing one here needs those classes recompiled too.
     */
    public static final int alarm_repeat_option = 2130903040;
    public static final int alarm_repeat_option_v2 = 2130903041;
    public static final int baby_schedule_edit_delete_cancel = 2130903045;
    public static final int bluetooth_avout_connect_option = 2130903046;
    public static final int bluetooth_avout_disconnect_option = 2130903047;
    public static final int bluetooth_connect_option = 2130903048;
    public static final int bluetooth_disconnect_option = 2130903049;
    public static final int chatlog_feedback_status = 2130903050;
    public static final int gender = 2130903063;
    public static final int ims_take_media_file = 2130903065;
    public static final int miot_device_auth = 2130903067;
    public static final int news = 2130903073;
    public static final int no_mico_music_type = 2130903074;
    public static final int no_mico_tw_music_audio_book = 2130903075;
    public static final int no_mico_tw_music_kids = 2130903076;
    public static final int no_mico_tw_music_music = 2130903077;
    public static final int province_short_name = 2130903080;
    public static final int qq_music_delete_oath = 2130903081;
    public static final int second_tab = 2130903082;
    public static final int server_env = 2130903083;
    public static final int server_env_1 = 2130903084;
    public static final int skill_rating_score = 2130903085;
    public static final int traffic_mico_address = 2130903088;
    public static final int traffic_style = 2130903089;
    public static final int weekdays = 2130903093;
    public static final int weekdays_v2 = 2130903094;
    public static final int xingzuo = 2130903095;
    public static final int take_media_file;

    static {
        // The order of these assignments is free, since each blank final gets exactly one and none
        // reads another.
        default_host_key_list = 2130903059;
        month_all = 2130903068;
        take_media_file = 2130903087;
    }
}
