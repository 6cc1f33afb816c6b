// Stand-in for the smart-home SDK's beacon parser (can't be had): reads a MiOT beacon, the service
// data (AD type 0x16) of service UUID 0xFE95: frame control (2 bytes, little-endian), product id
// (2 bytes, little-endian), frame counter (1 byte), then, when frame control bit 4 is set, the
// device's MAC address (6 bytes, lowest byte first).
package com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon;

public class MiotPacketParser {
    private static final int SERVICE_DATA = 0x16;
    private static final int MAC_INCLUDED = 1 << 4;

    public static MiotBleAdvPacket parse(BleAdvertiseItem item) {
        byte[] b = item.bytes;
        if (item.type != SERVICE_DATA || b.length < 7 || (b[0] & 0xFF) != 0x95 || (b[1] & 0xFF) != 0xFE) {
            return null;
        }
        MiotBleAdvPacket packet = new MiotBleAdvPacket();
        packet.frameControl = (b[2] & 0xFF) | (b[3] & 0xFF) << 8;
        packet.productId = (b[4] & 0xFF) | (b[5] & 0xFF) << 8;
        packet.frameCounter = b[6] & 0xFF;
        if ((packet.frameControl & MAC_INCLUDED) != 0 && b.length >= 13) {
            packet.mac = String.format("%02X:%02X:%02X:%02X:%02X:%02X", b[12], b[11], b[10], b[9], b[8], b[7]);
        }
        return packet;
    }
}
