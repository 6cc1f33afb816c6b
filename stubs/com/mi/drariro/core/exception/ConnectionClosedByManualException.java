package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's ConnectionClosedByManualException: a CoreException of its own kind. */
public class ConnectionClosedByManualException extends CoreException {
    public ConnectionClosedByManualException(int errorCode, String message) {
        super(errorCode, message);
    }
}
