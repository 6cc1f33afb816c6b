package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's ConnectionClosedByNetChangedException: a CoreException of its own kind. */
public class ConnectionClosedByNetChangedException extends CoreException {
    public ConnectionClosedByNetChangedException(int errorCode, String message) {
        super(errorCode, message);
    }
}
