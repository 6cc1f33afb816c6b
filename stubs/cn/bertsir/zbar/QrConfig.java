/*
 * Stand-in for the zBarLibary QR scanner's configuration (cn.bertsir.zbar, JitPack only, not served):
 * the values the scan screen sets through the builder and reads back.
 */
package cn.bertsir.zbar;

/**
 * Settings filled only through the nested Builder, whose create() returns its one instance rather
 * than a copy, so later setters on that Builder still change it. No setter exists for auto-zoom,
 * double engine, loop scan, loop wait or barcode format, so those getters give false, 0 and -1.
 */
public class QrConfig {
    private int cornerColor;
    private int lineColor;
    private int lineSpeed;
    private int scanType;
    private int scanViewType;
    private int customBarcodeFormat = -1;
    private boolean playSound;
    private boolean onlyCenter;
    private boolean autoZoom;
    private boolean doubleEngine;
    private boolean loopScan;
    private int loopWaitTime;
    private int screenOrientation;
    private int lineStyle;

    public int getCORNER_COLOR() { return cornerColor; }
    public int getLINE_COLOR() { return lineColor; }
    public int getLineSpeed() { return lineSpeed; }
    public int getScanType() { return scanType; }
    public int getScanViewType() { return scanViewType; }
    public int getCustomBarcodeFormat() { return customBarcodeFormat; }
    public boolean isPlaySound() { return playSound; }
    public boolean isOnlyCenter() { return onlyCenter; }
    public boolean isAutoZoom() { return autoZoom; }
    public boolean isDoubleEngine() { return doubleEngine; }
    public boolean isLoopScan() { return loopScan; }
    public int getLoopWaitTime() { return loopWaitTime; }
    public int getScreenOrientation() { return screenOrientation; }
    public int getLineStyle() { return lineStyle; }

    public static class Builder {
        private final QrConfig config = new QrConfig();

        public Builder setCornerColor(int color) { config.cornerColor = color; return this; }
        public Builder setLineColor(int color) { config.lineColor = color; return this; }
        public Builder setLineSpeed(int speed) { config.lineSpeed = speed; return this; }
        public Builder setScanType(int type) { config.scanType = type; return this; }
        public Builder setScanViewType(int type) { config.scanViewType = type; return this; }
        public Builder setPlaySound(boolean play) { config.playSound = play; return this; }
        public Builder setIsOnlyCenter(boolean onlyCenter) { config.onlyCenter = onlyCenter; return this; }
        public Builder setScreenOrientation(int orientation) { config.screenOrientation = orientation; return this; }
        public Builder setScanLineStyle(int style) { config.lineStyle = style; return this; }
        public QrConfig create() { return config; }
    }
}
