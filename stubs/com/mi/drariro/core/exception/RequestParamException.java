package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's RequestParamException: a CoreException of its own kind. */
public class RequestParamException extends CoreException {
    public RequestParamException(int errorCode, String message) {
        super(errorCode, message);
    }
}
