/*
 * Stand-in for the phone-number SDK's error (com.xiaomi.phonenum, not served; sign-in is not rebuilt):
 * the phone number of a SIM can't be obtained.
 */
package com.xiaomi.phonenum.obtain;

public class PhoneException extends Exception {
    public PhoneException(String message) {
        super(message);
    }
}
