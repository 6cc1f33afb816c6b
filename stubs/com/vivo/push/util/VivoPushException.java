/* Stand-in for the vivo push SDK's exception (see app.push.VivoPushClient). */
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
