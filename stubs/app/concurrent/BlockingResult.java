package app.concurrent;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for the drariro link SDK's one-shot result (the SDK's core is not in the tree): the
 * connection sets the value or the failure once, and the waiting call reads it with a timeout.
 */
public class BlockingResult<T> extends CompletableFuture<T> {
    public boolean set(T value) {
        return complete(value);
    }

    public boolean setException(Throwable throwable) {
        return completeExceptionally(throwable);
    }
}
