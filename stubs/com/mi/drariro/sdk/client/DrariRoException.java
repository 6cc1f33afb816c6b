/*
 * Stand-in for the drariro link SDK's failed-request exception (the SDK's core is not in the tree).
 */
package com.mi.drariro.sdk.client;

public class DrariRoException extends Exception {
    public DrariRoException(String message) {
        super(message);
    }
}
