package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's ConnectionClosedException: a CoreException of its own kind. */
public class ConnectionClosedException extends CoreException {
    public ConnectionClosedException(int errorCode, String message) {
        super(errorCode, message);
    }
}
