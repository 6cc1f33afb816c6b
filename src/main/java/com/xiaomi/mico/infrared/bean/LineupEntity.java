/*
 * Channel lineup entry built from a server lineup: SpId becomes the entity id and the lineup's own
 * Id is kept as lineupId. Name fills name, pinyin and English name, so indexing uses it. spType
 * picks the type tag, and a separate creator carries both extra fields through parceling.
 */
package com.xiaomi.mico.infrared.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.mico.api.model.IRDevice;

public class LineupEntity extends CommonEntity {

    private String lineupId;
    private int spType;

    public LineupEntity(IRDevice.LineupList.Lineup lineup) {
        this.id = lineup.SpId;
        this.name = lineup.Name;
        this.pinyin = lineup.Name;
        this.enName = lineup.Name;
        this.lineupId = lineup.Id;
        this.spType = lineup.SpType;
        // Only spType 1 maps to TYPE_IPTV; 0, 2 or any other value gives TYPE_LINEUP.
        if (spType == 1) {
            this.type = TYPE_IPTV;
        } else {
            this.type = TYPE_LINEUP;
        }
    }

    public String getLineupId() {
        return lineupId;
    }

    public int getSpType() {
        return spType;
    }

    public void setLineupId(String lineupId) {
        this.lineupId = lineupId;
    }

    /**
     * Changing spType here leaves the type tag chosen by the constructor unchanged.
     */
    public void setSpType(int spType) {
        this.spType = spType;
    }

    public static final Parcelable.Creator<LineupEntity> CREATOR = new Parcelable.Creator<LineupEntity>() {
        @Override
        public LineupEntity createFromParcel(Parcel source) {
            return new LineupEntity(source);
        }

        @Override
        public LineupEntity[] newArray(int size) {
            return new LineupEntity[size];
        }
    };

    /**
     * Writes the base fields first in CommonEntity's order, then lineupId and spType. The Parcel
     * constructor reads the base fields itself instead of calling CommonEntity(Parcel), so any
     * change to either order must be mirrored in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pinyin);
        dest.writeString(this.enName);
        dest.writeInt(this.type);
        dest.writeString(this.lineupId);
        dest.writeInt(this.spType);
    }

    public LineupEntity(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.pinyin = in.readString();
        this.enName = in.readString();
        this.type = in.readInt();
        this.lineupId = in.readString();
        this.spType = in.readInt();
    }
}
