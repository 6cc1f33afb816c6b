/*
 * Stand-in for the zBarLibary QR scanner (cn.bertsir.zbar, JitPack only, not served): the scan result
 * and the scanner's global settings.
 */
package cn.bertsir.zbar;

public class Qr {
    public static class ScanResult {
        public String content;
        public int type;

        public ScanResult(String content, int type) {
            this.content = content;
            this.type = type;
        }

        public String getContent() { return content; }
        public int getType() { return type; }
    }

    /** The scanner's settings, copied from the QrConfig before a scan starts. */
    public static class Symbol {
        public static int scanType;
        public static int scanFormat;
        public static boolean is_only_scan_center;
        public static boolean is_auto_zoom;
        public static boolean doubleEngine;
        public static boolean looperScan;
        public static int looperWaitTime;
        public static int screenWidth;
        public static int screenHeight;
    }
}
