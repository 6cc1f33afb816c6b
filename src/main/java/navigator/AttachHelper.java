package navigator;

import android.view.View;

/** Run when the bottom navigator is attached: it asks for its insets and layout again. */
public final class AttachHelper {
    private AttachHelper() {
    }

    public static void onAttached(View view) {
        view.requestApplyInsets();
        view.requestLayout();
    }
}
