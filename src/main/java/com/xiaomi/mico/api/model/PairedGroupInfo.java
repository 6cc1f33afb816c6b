/*
 * Pairs multi-room data with a list of stereo groups; for each field Gson accepts the primary JSON
 * key or its listed alternate.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PairedGroupInfo {
    @SerializedName(value = "multiRoomInfo", alternate = {"multiRoom"})
    public MultiRoomData multiRoom;
    @SerializedName(value = "stereoInfo", alternate = {"stereoList"})
    public List<StereoData.StereoGroup> stereoList;
}
