/*
 * Returns a context laid out left to right: a context already left-to-right is returned unchanged;
 * otherwise a ContextThemeWrapper with the same theme overrides the layout direction.
 */
package com.xiaomi.mico.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import java.util.Locale;

public abstract class RtlContextWrapper {

    public static final Context wrapForRtl(final Context context) {
        return applyRtlConfiguration(context);
    }

    // Forces a left-to-right layout direction when the context is not already left-to-right
    private static final Context applyRtlConfiguration(final Context context) {
        final int layoutDirection = context.getResources().getConfiguration()
                .getLayoutDirection();
        // 0 is the left-to-right value of Configuration's layout direction.
        if (layoutDirection == 0) {
            return context;
        }
        final Configuration configuration = new Configuration();
        // Simplified Chinese is written left to right, so this locale yields a left-to-right
        // direction.
        configuration.setLayoutDirection(Locale.SIMPLIFIED_CHINESE);
        final ContextThemeWrapper contextWithTheme = new ContextThemeWrapper(
                context, context.getTheme());
        // applyOverrideConfiguration must run before the wrapper's resources are first used, so it
        // is called right after construction.
        contextWithTheme.applyOverrideConfiguration(configuration);
        return contextWithTheme;
    }
}
