/* Stand-in for the zBarLibary QR scanner's helpers (cn.bertsir.zbar, JitPack only): the screen size. */
package cn.bertsir.zbar.utils;

import android.content.Context;

public class QRUtils {
    private static final QRUtils INSTANCE = new QRUtils();

    public static QRUtils getInstance() {
        return INSTANCE;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
