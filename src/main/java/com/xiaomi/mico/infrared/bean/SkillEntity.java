package com.xiaomi.mico.infrared.bean;

import java.util.List;

/**
 * A voice skill that sends one learned infrared key: the phrases that trigger it and the key's
 * code. SkillApi posts it as JSON; id is empty for a new skill and names the one to edit otherwise.
 */
public class SkillEntity {
    public String id;
    public List<String> triggers;
    public String execValue;
    public long keyId;
    public String keyName;
    public String deviceName;

    public SkillEntity(List<String> triggers, String execValue, long keyId, String keyName, String deviceName) {
        this(null, triggers, execValue, keyId, keyName, deviceName);
    }

    public SkillEntity(String id, List<String> triggers, String execValue, long keyId, String keyName, String deviceName) {
        this.id = id;
        this.triggers = triggers;
        this.execValue = execValue;
        this.keyId = keyId;
        this.keyName = keyName;
        this.deviceName = deviceName;
    }
}
