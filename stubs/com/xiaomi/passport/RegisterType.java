/* Stand-in for the account SDK's kinds of registration (the maker's sign-in SDK can't be had). */
package com.xiaomi.passport;

public enum RegisterType {
    /** The phone number already belongs to an account that may have been given up. */
    POSSIBLY_RECYCLED_PHONE
}
