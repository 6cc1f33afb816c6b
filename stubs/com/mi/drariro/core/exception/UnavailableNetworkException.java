package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's UnavailableNetworkException: a CoreException of its own kind. */
public class UnavailableNetworkException extends CoreException {
    public UnavailableNetworkException(int errorCode, String message) {
        super(errorCode, message);
    }
}
