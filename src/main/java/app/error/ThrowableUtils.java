/*
 * Packs a throwable into a three-element list: its simple class name, its toString text, and one
 * string joining its cause with the full stack trace from Log.
 */
package app.error;

import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ThrowableUtils {

    public static final List describe(Throwable throwable) {
        return collectDetails(throwable);
    }

    private static final List collectDetails(Throwable throwable) {
        return CollectionsKt.listOf(new String[]{throwable.getClass().getSimpleName(), String.valueOf(throwable), "Cause: " + throwable.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwable)});
    }
}
