/*
 * Shared base for the brand, city, area, province, lineup and location entries shown in an indexed
 * list. Subclasses fill the id, name, pinyin, English name and a type tag. The index library reads
 * and rewrites the index text through the IndexableEntity methods, and the entry passes between
 * components as a Parcelable.
 */
package com.xiaomi.mico.infrared.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import me.yokeyword.indexablerv.IndexableEntity;

public class CommonEntity implements Parcelable, IndexableEntity {

    /**
     * Type tag values; subclass constructors pick one, and nothing here checks that a stored type
     * is in this range.
     */
    public static final int TYPE_BRAND = 0;
    public static final int TYPE_CITY = 1;
    public static final int TYPE_AREA = 2;
    public static final int TYPE_LINEUP = 3;
    public static final int TYPE_IPTV = 4;
    public static final int TYPE_PROVINCE = 5;

    protected long id;
    protected String name;
    protected String pinyin;
    protected String enName;
    protected int type;

    public CommonEntity() {

    }

    public String getEnName() {
        return enName;
    }

    @Override
    public String getFieldIndexBy() {
        // Pinyin wins when it is non-empty; for example, null pinyin with name "abc" gives "abc".
        return TextUtils.isEmpty(pinyin) ? name : pinyin;
    }

    @Override
    public void setFieldIndexBy(String fieldIndexBy) {
        // Writing the index text replaces the display name, not the pinyin.
        name = fieldIndexBy;
    }

    @Override
    public void setFieldPinyinIndexBy(String fieldPinyinIndexBy) {
        pinyin = fieldPinyinIndexBy;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getType() {
        return type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Always rebuilds a plain CommonEntity, so subclass-only fields are dropped unless the
     * subclass declares its own creator, as LineupEntity does.
     */
    public static final Creator<CommonEntity> CREATOR = new Creator<CommonEntity>() {
        @Override
        public CommonEntity createFromParcel(Parcel source) {
            return new CommonEntity(source);
        }

        @Override
        public CommonEntity[] newArray(int size) {
            return new CommonEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor below and the copy of that read order
        // in LineupEntity.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.pinyin);
        dest.writeString(this.enName);
        dest.writeInt(this.type);
    }

    public CommonEntity(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.pinyin = in.readString();
        this.enName = in.readString();
        this.type = in.readInt();
    }
}
