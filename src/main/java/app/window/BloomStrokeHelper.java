package app.window;

import android.view.View;

import java.lang.reflect.Method;

import window.ISyncListener;

/**
 * Applies stroke parameters to a view through the reflected
 * {@code View.setMiBloomStroke(float[])} method, when
 * {@link #isBloomSupported()} allows it.
 */
public abstract class BloomStrokeHelper {

    /**
     * Reflected {@code View.setMiBloomStroke(float[])}, resolved lazily.
     * Cleared on failure so the next call looks it up again.
     */
    public static Method setMiBloomStrokeMethod;

    /**
     * Default stroke parameters (21 zeros).
     */
    public static float[] defaultStroke = {
        0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f
    };

    /**
     * Applies {@link #defaultStroke} to a view.
     *
     * @param view target view; {@code null} returns {@code false}
     * @return {@code true} when the stroke was applied
     */
    public static boolean applyDefaultStroke(View view) {
        // A null view returns false before the array is used.
        if (view == null) {
            return false;
        }
        return applyBloomStroke(view, defaultStroke);
    }

    /**
     * Passes the stroke vector to {@code setMiBloomStroke} via reflection.
     *
     * @param view target view
     * @param params stroke vector
     * @return {@code true} when the call succeeded, {@code false} when it was
     *         skipped or failed
     */
    public static boolean applyBloomStroke(View view, float[] params) {
        if (view == null) {
            return false;
        }
        // When unsupported, reflection is skipped entirely and false is returned.
        if (!isBloomSupported()) {
            return false;
        }
        try {
            // Looked up once and reused until a failure clears it.
            if (setMiBloomStrokeMethod == null) {
                Class<?>[] args = new Class<?>[]{float[].class};
                // getMethod throws NoSuchMethodException where View has no such method. It is
                // caught below and returns false.
                setMiBloomStrokeMethod = View.class.getMethod("setMiBloomStroke", args);
            }
            // Wrapped so the array is passed as the single float[] argument.
            setMiBloomStrokeMethod.invoke(view, new Object[]{params});
            return true;
        } catch (Exception e) {
            // Cleared so the next caller looks the method up again.
            setMiBloomStrokeMethod = null;
            return false;
        }
    }

    /**
     * Unpacks the 21 fields of a {@link ISyncListener.FavBindStatus} and
     * delegates to {@link #applyBloomStrokeValues}.
     *
     * @param view target view
     * @param params stroke fields; {@code null} falls back to
     *               {@link #applyDefaultStroke(View)}
     * @return the result of the delegated call
     */
    public static boolean applyBloomStrokeParams(View view, ISyncListener.FavBindStatus params) {
        // null falls back to the 21-zero default vector.
        if (params == null) {
            return applyDefaultStroke(view);
        }

        return applyBloomStrokeValues(
            view,
            params.value0, params.value1, params.value2, params.value3,
            params.value4, params.value5, params.value6, params.value7,
            params.value8, params.value9, params.value10, params.value11,
            params.value12, params.value13, params.value14, params.value15,
            params.value16, params.value17, params.value18, params.value19,
            params.value20
        );
    }

    /**
     * Packs 21 stroke values into a vector, scaling values 0 and 6 by the
     * display density (plus 0.5), and applies it.
     *
     * @param view target view
     * @return {@code true} when the stroke was applied
     */
    public static boolean applyBloomStrokeValues(View view,
            float value0, float value1, float value2, float value3,
            float value4, float value5, float value6, float value7,
            float value8, float value9, float value10, float value11,
            float value12, float value13, float value14, float value15,
            float value16, float value17, float value18, float value19,
            float value20) {
        if (view == null) {
            return false;
        }
        if (!isBloomSupported()) {
            return false;
        }
        // E.g. density 2.75 and value0 4 give 11.5. Unlike applyScaledBloomStroke, the result is
        // not truncated to whole pixels.
        float fml = view.getResources().getDisplayMetrics().density;
        float[] params = new float[]{
            value0 * fml + 0.5f,
            value1,
            value2,
            value3,
            value4,
            value5,
            value6 * fml + 0.5f,
            value7,
            value8,
            value9, value10, value11, value12,
            value13, value14, value15, value16,
            value17, value18, value19, value20
        };

        return applyBloomStroke(view, params);
    }

    /**
     * Copies the vector, scales indices 0 and 6 by the display density
     * (rounded to whole pixels) and applies it.
     *
     * @param view target view, also used to read the display density
     * @param params source vector; not modified
     * @return {@code true} when the stroke was applied
     */
    public static boolean applyScaledBloomStroke(View view, float[] params) {
        if (view == null) {
            return false;
        }
        if (!isBloomSupported()) {
            return false;
        }
        // Copy so the caller's array is not mutated.
        float[] copy = new float[params.length];
        // params must hold at least 7 values, or writing index 6 throws
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(params, 0, copy, 0, params.length);

        float fml = view.getResources().getDisplayMetrics().density;
        // Adding 0.5 then casting rounds half up for non-negative values, e.g. 4 × 2.75 + 0.5 =
        // 11.5, which becomes 11.
        copy[0] = (int) (params[0] * fml + 0.5f);
        copy[6] = (int) (params[6] * fml + 0.5f);

        return applyBloomStroke(view, copy);
    }

    /** The system's views can draw a bloom stroke (they have setMiBloomStroke). */
    private static boolean isBloomSupported() {
        for (Method method : View.class.getMethods()) {
            if ("setMiBloomStroke".equals(method.getName())) {
                return true;
            }
        }
        return false;
    }
}
