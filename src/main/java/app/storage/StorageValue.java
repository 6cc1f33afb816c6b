/*
 * A Kotlin Function1 adding no members, returned by StorageManager.createValueSupplier.
 */
package app.storage;

import kotlin.jvm.functions.Function1;

public interface StorageValue extends Function1 {
}
