package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's ConnectFailException: a CoreException of its own kind. */
public class ConnectFailException extends CoreException {
    public ConnectFailException(int errorCode, String message) {
        super(errorCode, message);
    }
}
