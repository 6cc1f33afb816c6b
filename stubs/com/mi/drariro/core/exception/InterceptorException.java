package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's InterceptorException: a CoreException of its own kind. */
public class InterceptorException extends CoreException {
    public InterceptorException(int errorCode, String message) {
        super(errorCode, message);
    }
}
