package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's HeartbeatException: a CoreException of its own kind. */
public class HeartbeatException extends CoreException {
    public HeartbeatException(int errorCode, String message) {
        super(errorCode, message);
    }
}
