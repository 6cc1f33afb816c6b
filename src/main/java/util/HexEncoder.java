/*
 * Encodes bytes as lowercase hex, two digits per byte, so 0x0A gives 0a.
 */
package util;

public class HexEncoder {
    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The masks undo sign extension, so the byte -1 gives ff.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
