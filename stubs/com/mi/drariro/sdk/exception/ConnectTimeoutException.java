package com.mi.drariro.sdk.exception;

import com.mi.drariro.core.exception.CoreException;

/** Stand-in for the drariro link SDK's ConnectTimeoutException: a CoreException of its own kind. */
public class ConnectTimeoutException extends CoreException {
    public ConnectTimeoutException(int errorCode, String message) {
        super(errorCode, message);
    }
}
