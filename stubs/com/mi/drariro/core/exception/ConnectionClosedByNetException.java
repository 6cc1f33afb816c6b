package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's ConnectionClosedByNetException: a CoreException of its own kind. */
public class ConnectionClosedByNetException extends CoreException {
    public ConnectionClosedByNetException(int errorCode, String message) {
        super(errorCode, message);
    }
}
