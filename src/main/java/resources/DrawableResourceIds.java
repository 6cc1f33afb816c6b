package resources;

import com.xiaomi.mico.R;

/**
 * Drawable resource ids of the music visual styles. Each field gives R's id of the same name.
 */
public abstract class DrawableResourceIds {
    public static final int ic_music_visual_cover = R.drawable.ic_music_visual_cover;
    public static final int ic_music_visual_guangquan = R.drawable.ic_music_visual_guangquan;
    public static final int ic_music_visual_huiliu = R.drawable.ic_music_visual_huiliu;
    public static final int ic_music_visual_note = R.drawable.ic_music_visual_note;
    public static final int ic_music_visual_vinyl = R.drawable.ic_music_visual_vinyl;
}
