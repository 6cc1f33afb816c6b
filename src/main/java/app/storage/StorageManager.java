package app.storage;

import app.functions.ValueCallback2;

import kotlin.jvm.functions.Function0;

/**
 * Factory for this package's storage types. Computations are untyped Kotlin Function0, so results
 * come back as Object.
 */
public interface StorageManager {
    Object compute(Function0 computation);

    ComputedThunk createLazy(Function0 computation);

    Membership createSet(ValueCallback2 callback);

    ComputeCache createCache();

    ComputedThunk createNullableLazy(Function0 computation, Object value);

    Producer createProducer(Function0 computation);

    ComputedThunk createSafeLazy(Function0 computation, ValueCallback2 firstCallback, ValueCallback2 secondCallback);

    StorageValue createValueSupplier(ValueCallback2 callback);

    ExceptionHandler getExceptionHandler();
}
