/*
 * A Kotlin Function0, invoked with no arguments, plus a boolean isComputed query.
 */
package app.storage;

import kotlin.jvm.functions.Function0;

public interface ComputedThunk extends Function0 {
    boolean isComputed();
}
