package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's BodyOverException: a CoreException of its own kind. */
public class BodyOverException extends CoreException {
    public BodyOverException(int errorCode, String message) {
        super(errorCode, message);
    }
}
