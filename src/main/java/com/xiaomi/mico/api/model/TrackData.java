/*
 * Holds one track's metadata, with JSON keys mapped through Gson annotations, plus purchase checks
 * derived from albumSaleType and a conversion to a Directive.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.xiaomi.mico.common.util.SystemUtil;

public class TrackData {

    /**
     * Two tracks match on musicID, audio_id, cpID, cpOrigin and title only, so price, sale, cover
     * and index differences are ignored; the string fields are compared through
     * SystemUtil.isEqual.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {return true;}
        if (!(obj instanceof TrackData)) {return false;}
        TrackData t = (TrackData)obj;
        boolean isEqual = musicID == t.musicID &&
            audio_id == t.audio_id &&
            SystemUtil.isEqual(cpID, t.cpID) &&
            SystemUtil.isEqual(cpOrigin, t.cpOrigin) &&
            SystemUtil.isEqual(title, t.title);
        return isEqual;
    }

    @SerializedName("global_id")
    public long musicID;
    @SerializedName("cp_id")
    public String cpID;
    @SerializedName("cp_origin")
    public String cpOrigin;
    public long audio_id;
    public String album;
    public long salesPrice;
    public String mvId;

    public int albumSaleType;
    public boolean albumBought;

    public String title;
    public String cover;
    public String playSequence;

    public int vip;

    public String audioType;
    public int saleType;
    public boolean bought;

    public int unplayableCode;

    public String albumId;

    @Expose
    public int index;

    public boolean isAlbumFree() {
        return albumSaleType <= 0;
    }

    /**
     * Example: albumSaleType 1 needs purchase whatever albumBought is; albumSaleType 2 needs it
     * only while albumBought is false; zero or below never does.
     */
    public boolean needPurchase() {
        return !isAlbumFree() && (supportSingleEpisodePurchase() || !albumBought);
    }

    public boolean supportSingleEpisodePurchase() {
        return albumSaleType == 1;
    }

    /**
     * Only cpID, cpOrigin, title, cover and index are copied, so musicID and audio_id do not reach
     * the Directive.
     */
    public Directive toDirective() {
        Directive directive = new Directive();
        directive.id = cpID;
        directive.origin = cpOrigin;
        directive.title = title;
        directive.cover = cover;
        directive.index = index;
        return directive;
    }

}
