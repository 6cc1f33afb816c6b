/*
 * Stand-in for the phone-number SDK's fetch failure (com.xiaomi.phonenum, not served; sign-in is not
 * rebuilt): the one checked exception a certification fetch ends in, wrapping its cause.
 */
package com.xiaomi.phonenum.procedure.cert;

public class AccountCertificationFetchException extends Exception {
    public AccountCertificationFetchException(Throwable cause) {
        super(cause);
    }
}
