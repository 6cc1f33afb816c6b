/*
 * Reports on only when status is exactly "on"; null or any other value means off.
 */
package com.xiaomi.mico.api.model;

public class VoiceInteraction {
    public String status;

    public boolean isOn(){
        return "on".equals(this.status);
    }

}
