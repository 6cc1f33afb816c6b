package com.mi.drariro.core.exception;

/** Stand-in for the drariro link SDK's ChannelException: a CoreException of its own kind. */
public class ChannelException extends CoreException {
    public ChannelException(int errorCode, String message) {
        super(errorCode, message);
    }
}
