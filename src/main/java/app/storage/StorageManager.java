/*
 * Declares factory methods that wrap Kotlin Function0 or Function1 values into ComputedThunk,
 * Membership, Producer or StorageValue results, plus createCache with no argument, compute
 * returning a plain Object, and getExceptionHandler exposing a Kotlin LockBasedStorageManager
 * strategy.
 */
package app.storage;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager.ExceptionHandlingStrategy;

import kotlin.jvm.functions.Function0;

public interface StorageManager {
    Object compute(Function0 computation);

    ComputedThunk createLazy(Function0 computation);

    Membership createSet(Function1 callback);

    ComputeCache createCache();

    ComputedThunk createNullableLazy(Function0 computation, Object value);

    Producer createProducer(Function0 computation);

    ComputedThunk createSafeLazy(Function0 computation, Function1 firstCallback, Function1 secondCallback);

    StorageValue createValueSupplier(Function1 callback);

    ExceptionHandlingStrategy getExceptionHandler();
}
