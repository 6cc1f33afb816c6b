/*
 * Stand-in for the maker's animation library (miuix.animation, not served): a named float property
 * of a view that an animation reads and writes. The common ones map to the view's own setters;
 * HEIGHT writes the layout height.
 */
package miuix.animation.property;

import android.view.View;
import android.view.ViewGroup;

/**
 * This stub defines only six properties. The library's own ViewProperty also offers others, such
 * as rotation, position and width.
 */
public abstract class ViewProperty {
    public static final ViewProperty TRANSLATION_X = new ViewProperty("translationX", 1f) {
        public float getValue(View v) { return v.getTranslationX(); }
        public void setValue(View v, float value) { v.setTranslationX(value); }
    };
    public static final ViewProperty TRANSLATION_Y = new ViewProperty("translationY", 1f) {
        public float getValue(View v) { return v.getTranslationY(); }
        public void setValue(View v, float value) { v.setTranslationY(value); }
    };
    public static final ViewProperty SCALE_X = new ViewProperty("scaleX", 0.002f) {
        public float getValue(View v) { return v.getScaleX(); }
        public void setValue(View v, float value) { v.setScaleX(value); }
    };
    public static final ViewProperty SCALE_Y = new ViewProperty("scaleY", 0.002f) {
        public float getValue(View v) { return v.getScaleY(); }
        public void setValue(View v, float value) { v.setScaleY(value); }
    };
    public static final ViewProperty ALPHA = new ViewProperty("alpha", 0.004f) {
        public float getValue(View v) { return v.getAlpha(); }
        public void setValue(View v, float value) { v.setAlpha(value); }
    };
    public static final ViewProperty HEIGHT = new ViewProperty("height", 1f) {
        public float getValue(View v) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            return lp != null && lp.height >= 0 ? lp.height : v.getHeight();
        }

        public void setValue(View v, float value) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp != null) {
                lp.height = (int) value;
                v.setLayoutParams(lp);
            }
        }
    };

    private final String name;
    private final float minVisibleChange;

    public ViewProperty(String name, float minVisibleChange) {
        this.name = name;
        this.minVisibleChange = minVisibleChange;
    }

    public String getName() {
        return name;
    }

    public float getMinVisibleChange() {
        return minVisibleChange;
    }

    public abstract float getValue(View view);

    public abstract void setValue(View view, float value);
}
