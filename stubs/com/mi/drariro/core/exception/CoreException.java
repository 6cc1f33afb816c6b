package com.mi.drariro.core.exception;

import java.io.IOException;

/**
 * Stand-in for the drariro link SDK's base exception (the SDK's core is not in the tree): an
 * IOException that carries the SDK's negative error code, e.g. -1006 for a send timeout.
 */
public class CoreException extends IOException {
    private final int errorCode;

    public CoreException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + errorCode + "): " + getMessage();
    }
}
