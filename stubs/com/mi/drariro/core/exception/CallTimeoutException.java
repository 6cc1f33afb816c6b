package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's CallTimeoutException: a CoreException of its own kind. */
public class CallTimeoutException extends CoreException {
    public CallTimeoutException(int errorCode, String message) {
        super(errorCode, message);
    }
}
