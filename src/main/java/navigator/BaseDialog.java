package navigator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import common.AutofillHost;
import common.ISyncListener;

/**
 * The bottom navigator's background material: while it is active (enabled, blur supported and
 * wanted, on a platform with view blur effects) the target gets a translucent rounded background
 * in the callback's colour; otherwise the navigator paints its own background. The callback hears
 * each change of the active state.
 */
public class BaseDialog {
    public interface Callback {
        int getBackgroundColor();

        int getColorMode();

        float getCornerRadius();

        void onBlurChanged(boolean enabled);
    }

    private final View target;
    private final Callback callback;
    private boolean enabled;
    private boolean supportBlur = true;
    private boolean enableBlur = true;
    private boolean advancedMaterial;
    private boolean attached;
    private boolean active;
    private AutofillHost material;

    public BaseDialog(Context context, View target, Callback callback) {
        this.target = target;
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    public void setSupportBlur(boolean support) {
        supportBlur = support;
        refresh();
    }

    public void setEnableBlur(boolean enable) {
        enableBlur = enable;
        refresh();
    }

    public void setAdvancedMaterialEnabled(boolean enabled) {
        advancedMaterial = enabled;
        refresh();
    }

    public void setMaterial(AutofillHost material) {
        this.material = material;
        refresh();
    }

    public AutofillHost getMaterial() {
        return material;
    }

    /** The material in use: the one set, while it is active. */
    public ISyncListener getCurrentMaterial() {
        return active && material instanceof ISyncListener ? (ISyncListener) material : null;
    }

    public boolean isMaterialEnabled() {
        return enabled && supportBlur && enableBlur && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public boolean isMaterialActive() {
        return active;
    }

    /** Works out whether the material is active and tells the callback when that changes. */
    public void refresh() {
        boolean nowActive = attached && isMaterialEnabled();
        if (nowActive != active) {
            active = nowActive;
            if (active) {
                updateMaterial();
            }
            callback.onBlurChanged(active);
        }
    }

    public void updateMaterial() {
        if (!active) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        int color = callback.getBackgroundColor();
        int alpha = advancedMaterial ? 0x99 : 0xCC;
        background.setColor((color & 0x00FFFFFF) | (alpha << 24));
        background.setCornerRadius(callback.getCornerRadius());
        target.setBackground(background);
    }

    public void onAttached() {
        attached = true;
        refresh();
    }

    public void onDetached() {
        attached = false;
        refresh();
    }

    public void onLayout() {
        updateMaterial();
    }

    public void onColorModeChanged() {
        updateMaterial();
    }

    public void onConfigurationChanged() {
        refresh();
        updateMaterial();
    }
}
