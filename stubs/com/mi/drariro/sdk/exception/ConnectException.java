package com.mi.drariro.sdk.exception;

import com.mi.drariro.core.exception.CoreException;

/** Stand-in for the drariro link SDK's ConnectException: a CoreException of its own kind. */
public class ConnectException extends CoreException {
    public ConnectException(int errorCode, String message) {
        super(errorCode, message);
    }
}
