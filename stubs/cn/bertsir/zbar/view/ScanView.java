/*
 * Stand-in for the zBarLibary scan frame view (cn.bertsir.zbar, JitPack only, not served): keeps the
 * frame's style values; it draws no frame or scan line.
 */
package cn.bertsir.zbar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScanView extends FrameLayout {
    private int type;
    private int cornerColor;
    private int lineSpeed;
    private int lineColor;
    private int scanLineStyle;

    public ScanView(Context context) {
        super(context);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) { this.type = type; }
    public void setCornerColor(int color) { this.cornerColor = color; }
    public void setLineSpeed(int speed) { this.lineSpeed = speed; }
    public void setLineColor(int color) { this.lineColor = color; }
    public void setScanLineStyle(int style) { this.scanLineStyle = style; }
}
