package com.xiaomi.mico.common.util;

import android.app.Activity;
import android.content.res.Resources;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Music;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the music list that the screens without a speaker show (NoMicoRecyclerAdapter): one
 * entry a type of no_mico_music_type, each with the entries of its array. The activity is held
 * weakly; once it is gone the list is empty.
 */
public final class WeakActivityHelper {
    private static final int[] TYPE_ENTRIES = {
            R.array.no_mico_tw_music_music, R.array.no_mico_tw_music_kids, R.array.no_mico_tw_music_audio_book
    };

    private WeakActivityHelper() {
    }

    public static List<Music.NoMicoMusic> create(WeakReference<? extends Activity> activityRef) {
        List<Music.NoMicoMusic> types = new ArrayList<>();
        Activity activity = activityRef.get();
        if (activity == null) {
            return types;
        }
        Resources res = activity.getResources();
        String[] titles = res.getStringArray(R.array.no_mico_music_type);
        for (int i = 0; i < titles.length && i < TYPE_ENTRIES.length; i++) {
            Music.NoMicoMusic type = new Music.NoMicoMusic();
            type.musicTypeTitle = titles[i];
            type.musicData = new ArrayList<>();
            for (String name : res.getStringArray(TYPE_ENTRIES[i])) {
                Music.NoMicoMusicData entry = new Music.NoMicoMusicData();
                entry.musicTypeTitle = titles[i];
                entry.name = name;
                type.musicData.add(entry);
            }
            types.add(type);
        }
        return types;
    }
}
