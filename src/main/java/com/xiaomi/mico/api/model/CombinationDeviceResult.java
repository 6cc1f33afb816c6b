/*
 * Holds a pairing scan result whose field initialisers put empty text, zero and an empty list in
 * place of null for unset values.
 */
package com.xiaomi.mico.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CombinationDeviceResult {

    public int status = 0; // 返回状态
    public int cnt = 0; // 当前组网/配对设备数量
    public List<CombinationDevice> devices = new ArrayList<>();
    @SerializedName("self_mac")
    public String selfMac = "";

    public static class CombinationDevice {
        public String type = ""; // 设备类型
        public int rssi = 0; // 信号强度
        public String mac = ""; // mac地址
        public String info = ""; // 云端信息
    }
}
