package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's CanceledException: a CoreException of its own kind. */
public class CanceledException extends CoreException {
    public CanceledException(int errorCode, String message) {
        super(errorCode, message);
    }
}
