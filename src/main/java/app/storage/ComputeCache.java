/*
 * Declares one method mapping a key and a Kotlin Function0 to an Object.
 */
package app.storage;

import kotlin.jvm.functions.Function0;

public interface ComputeCache {
    Object getOrCompute(Object key, Function0 computation);
}
