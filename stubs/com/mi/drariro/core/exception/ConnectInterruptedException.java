package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's ConnectInterruptedException: a CoreException of its own kind. */
public class ConnectInterruptedException extends CoreException {
    public ConnectInterruptedException(int errorCode, String message) {
        super(errorCode, message);
    }
}
