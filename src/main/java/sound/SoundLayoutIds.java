/*
 * Int identifier constants for the sound layouts, set either inline or in the static block.
 */
package sound;

public abstract class SoundLayoutIds {
    public static final int audio_record_view = 2131558628;
    public static final int layout_sound_setting;
    public static final int sound_track = 2131559495;

    static {
        layout_sound_setting = 2131558976;
    }
}
