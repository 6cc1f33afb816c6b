/*
 * Serializable record naming a controller, a category and one key, each category and key by
 * numeric id and name.
 */
package com.xiaomi.mico.infrared.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class KeysLearnSkill implements Serializable {
    public String controllerId;
    public int categoryId;
    public String categoryName;
    public int keyId;
    public String keyName;
}
