// Stand-in for the smart-home SDK's beacon parser (can't be had): what a MiOT beacon tells about its
// device. comboKey stays null: this parser reads no combo object.
package com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon;

public class MiotBleAdvPacket {
    public int frameControl;
    public int productId;
    public int frameCounter;
    public String mac;
    public String comboKey;

    @Override
    public String toString() {
        return "MiotBleAdvPacket{productId=" + productId + ", frameCounter=" + frameCounter + ", mac=" + mac + "}";
    }
}
