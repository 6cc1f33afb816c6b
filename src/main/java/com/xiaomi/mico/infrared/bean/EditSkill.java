/*
 * Serializable, shrink-protected record that ties a list of trigger strings and an exec value to
 * one key and a device's identifiers.
 */
package com.xiaomi.mico.infrared.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class EditSkill implements Serializable {
    public List<String> triggers;
    public String execValue;
    public String skillId;
    public long keyId;
    public String keyName;
    public String deviceId;
    public String did;
    public String deviceName;
}
