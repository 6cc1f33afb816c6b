/*
 * A LinearLayout base for search views that lazily creates three helpers: a material effect, a
 * shadow blend and an overlay mask drawn over its content. Each public setter or query first calls
 * the matching ensure method, so a helper exists only after its first use. Helper targets come
 * from getMaterialTargetParent, which subclasses may override. setFloatingMode picks material on
 * tablets and the shadow blend elsewhere.
 */
package miuix.appcompat.app;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.window.DeviceUtils;

public class SearchModeStubView extends LinearLayout {
    private ActionBarMaskHelper maskHelper;
    private SearchViewMaterialImpl materialImpl;
    private SearchViewShadowImpl shadowImpl;

    public SearchModeStubView(Context context) {
        super(context);
    }

    public SearchModeStubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchModeStubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SearchModeStubView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void ensureMaterial() {
        if (materialImpl == null) {
            // Bound to the target parent found at first use and never recreated, so later changes
            // to that parent are not picked up.
            materialImpl = new SearchViewMaterialImpl(getMaterialTargetParent());
        }
    }

    private void ensureShadow() {
        if (shadowImpl == null) {
            shadowImpl = new SearchViewShadowImpl(getMiShadowTargetParent());
        }
    }

    private void ensureMaskHelper() {
        if (maskHelper == null) {
            maskHelper = new ActionBarMaskHelper(this);
        }
    }

    public boolean isMaterialShowing() {
        ensureMaterial();
        return materialImpl.isShown();
    }

    public boolean isMiShadowShowing() {
        ensureShadow();
        return shadowImpl.isBlendEnabled();
    }

    public ViewGroup getMaterialTargetParent() {
        // Casts the first child; with no children this yields null, and a child that is not a
        // ViewGroup throws ClassCastException.
        return (ViewGroup) getChildAt(0);
    }

    public ViewGroup getMiShadowTargetParent() {
        // Goes through the overridable getMaterialTargetParent, so one override moves both
        // targets.
        return getMaterialTargetParent();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mask is drawn only after one of the mask setters has created the helper.
        if (maskHelper != null) {
            maskHelper.draw(canvas);
        }
    }

    public void setFloatingMode(boolean enable) {
        if (enable) {
            // 平板上使用 material 模式
            if (DeviceUtils.isPad(getContext())) {
                setMaterialEnabled(true);
            } else {
                setMiShadowEnabled(true);
            }
        } else {
            // Both queries create their helpers if absent; each effect is turned off only when it
            // reports itself active, whichever device type enabled it.
            if (isMaterialShowing()) {
                setMaterialEnabled(false);
            }
            if (isMiShadowShowing()) {
                setMiShadowEnabled(false);
            }
        }
    }

    public void setMaskColor(int overlayMaskColor) {
        ensureMaskHelper();
        maskHelper.setMaskColor(overlayMaskColor);
    }

    public void setMaskExtraHeight(float overlayMaskExtraHeight) {
        ensureMaskHelper();
        maskHelper.setExtraHeight(overlayMaskExtraHeight);
    }

    public void setMaterialEnabled(boolean enable) {
        ensureMaterial();
        materialImpl.setSearchMode(enable);
    }

    public void setMiShadowEnabled(boolean enable) {
        ensureShadow();
        shadowImpl.setBlendEnabled(enable);
    }

    public void setOverlayMaskConfig(ScrimGradient config) {
        ensureMaskHelper();
        maskHelper.setGradient(config);
    }

    public void setOverlayMaskEnabled(boolean enable) {
        ensureMaskHelper();
        maskHelper.setVisible(enable);
    }
}
