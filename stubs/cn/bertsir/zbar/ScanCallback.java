/* Stand-in for the zBarLibary QR scanner (cn.bertsir.zbar, JitPack only): a decoded code's callback. */
package cn.bertsir.zbar;

public interface ScanCallback {
    void onScanResult(Qr.ScanResult result);
}
