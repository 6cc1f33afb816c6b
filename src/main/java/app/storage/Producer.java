/*
 * A Kotlin Function0 adding no members, returned by StorageManager.createProducer.
 */
package app.storage;

import kotlin.jvm.functions.Function0;

public interface Producer extends Function0 {
}
