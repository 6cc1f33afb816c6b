package com.xiaomi.mico.launch;

import com.xiaomi.mico.api.experiment.SceneCode;

public abstract class SceneCodeMapper {

    public static final SceneCode parse(String value) {
        return toSceneCode(value);
    }

    /**
     * Unknown values give null rather than failing, so they are stored under no scene. A null value
     * throws NullPointerException from the string switch.
     */
    private static final SceneCode toSceneCode(String value) {
        switch (value) {
            case "bindingSuccessful":
                return SceneCode.BIND_SUCCESSFUL;
            case "miaudio":
                return SceneCode.MI_AUDIO;
            case "newbieGuide":
                return SceneCode.NEW_BIE_GUIDE;
            case "songList":
                return SceneCode.SONG_LIST;
            case "miaudioSinglePoint":
                return SceneCode.MI_AUDIO_SINGLE_POINT;
            case "audioAlbumPurchaseProcess":
                return SceneCode.AUDIO_ALBUM_PURCHASE_PROCESS;
            case "player":
                return SceneCode.PLAYER;
            default:
                return null;
        }
    }
}
