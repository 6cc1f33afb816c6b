/*
 * Holds two animation identifiers, each assigned once in the static initializer below.
 */
package app.res2;

public abstract class AnimRes {
    public static final int anim_slide_in_bottom;
    public static final int anim_slide_out_top;

    static {
        anim_slide_in_bottom = 2130771990;
        anim_slide_out_top = 2130771991;
    }
}
