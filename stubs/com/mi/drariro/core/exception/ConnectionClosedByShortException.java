package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's ConnectionClosedByShortException: a CoreException of its own kind. */
public class ConnectionClosedByShortException extends CoreException {
    public ConnectionClosedByShortException(int errorCode, String message) {
        super(errorCode, message);
    }
}
