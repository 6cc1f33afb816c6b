/*
 * Serializable category record, filled either from a server category or from an id, name and
 * image. The numeric id alone identifies the category: isAC, isCustom and isSTB each compare it
 * with one of the id constants.
 */
package com.xiaomi.mico.infrared.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.mico.api.model.IRDevice;

import java.io.Serializable;

@Keep
public class CategoryEntity implements Serializable {

    public static final int CUSTOM_ID = 0;
    public static final int AC_ID = 5;
    public static final int STB_ID = 1;
    public static final int TV_ID = 2;
    public static final int BOX_ID = 3;
    public static final int FAN_ID = 8;

    /**
     * Gson reads this from either an "id" or a "categoryId" key and writes "id"; name works the
     * same way with "categoryName".
     */
    @SerializedName(value = "id", alternate = "categoryId")
    public long id;
    @SerializedName(value = "name", alternate = "categoryName")
    public String name;
    public String imageUrl;
    public String model;
    public String deviceImageUrl;

    public String description;

    public CategoryEntity(long id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public boolean isAC() {
        return AC_ID == id;
    }

    public boolean isCustom() {
        return CUSTOM_ID == id;
    }

    public boolean isSTB() {
        return STB_ID == id;
    }

    public CategoryEntity(IRDevice.MinaCategory category) {
        this.id = category.id;
        this.name = category.name;
        this.imageUrl = category.imageUrl;
        this.model = category.model;
        this.deviceImageUrl = category.deviceImageUrl;
        this.description = category.description;
    }
}
