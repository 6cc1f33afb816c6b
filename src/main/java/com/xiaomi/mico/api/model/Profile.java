/*
 * Device profile read through Gson, where serialized names map JSON keys onto renamed fields, such
 * as default_answer_tone onto hasResponse.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.SerializedName;

public class Profile {
    public static final String BANK_ABC = "ABC";
    public String CMEI;
    public String bankChannel;
    /**
     * Boxed Boolean, so a missing key stays null, which is distinct from an explicit false.
     */
    @SerializedName("default_answer_tone")
    public Boolean hasResponse;

    public String powerUpAudio;

    @SerializedName("audio_relay_drariro_version")
    public String versionOfDrariRo;
    @SerializedName("audio_relay_idm_version")
    public String versionOfMiConnect;
}
