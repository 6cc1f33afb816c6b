/*
 * Stand-in for the drariro link SDK's failed-request exception (the SDK's core is not in the tree): the SDK's
 * error code and message.
 */
package com.mi.drariro.sdk.client;

public class DrariRoException extends Exception {
    private final int errorCode;

    public DrariRoException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
