/*
 * Holds int identifier constants for the recording screen's views in a non-instantiable abstract
 * class. Three values are set in their declarations and the rest in the static initializer. Both
 * forms yield compile-time-fixed finals that are read only through the static names.
 */
package sound;

public abstract class RecordIds {
    public static final int cancel_btn;
    public static final int high_text;
    public static final int hint;
    public static final int low_text;
    public static final int medium_text;
    public static final int play;
    public static final int record_btn;
    public static final int seekbar = 2131364761;
    public static final int slide_effect_high;
    public static final int slide_effect_low;
    public static final int slide_effect_medium;
    public static final int slide_layout = 2131364882;
    public static final int sound_indicator = 2131364934;
    public static final int time_container;
    public static final int timer;
    public static final int upload_btn;

    static {
        // Each blank final field must be assigned exactly once in this block, or the class does
        // not compile.
        cancel_btn = 2131362312;
        high_text = 2131363097;
        hint = 2131363098;
        low_text = 2131363657;
        medium_text = 2131363710;
        play = 2131364420;
        record_btn = 2131364585;
        slide_effect_high = 2131364879;
        slide_effect_low = 2131364880;
        slide_effect_medium = 2131364881;
        time_container = 2131365214;
        timer = 2131365222;
        upload_btn = 2131365720;
    }
}
