package popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small popup window built from a layout: its size and whether a touch outside closes it are
 * set first, create() makes the window and lets the subclass bind the views, and it is then shown
 * at a place on the screen. The subclass is told when it goes away.
 */
public abstract class BaseToast {
    private PopupWindow window;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean cancelable = true;

    protected void init(Context context) {
        onInit();
    }

    public BaseToast setLayout(Context context, int layoutId) {
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public BaseToast setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseToast setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseToast setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BaseToast create() {
        window = new PopupWindow(contentView, width, height);
        window.setFocusable(cancelable);
        window.setOutsideTouchable(cancelable);
        window.setOnDismissListener(this::onDismiss);
        onBindView(contentView, this);
        return this;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (window == null) {
            create();
        }
        window.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    protected abstract void onInit();

    protected abstract void onBindView(View v, BaseToast toast);

    protected void onDismiss() {
    }
}
