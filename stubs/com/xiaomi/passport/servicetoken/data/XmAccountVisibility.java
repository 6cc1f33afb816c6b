/*
 * Stand-in for the account SDK's answer to making the system account visible (the maker's
 * sign-in SDK can't be had): the account, or null when there is none.
 */
package com.xiaomi.passport.servicetoken.data;

import android.accounts.Account;

public class XmAccountVisibility {
    public final Account account;

    public XmAccountVisibility(Account account) {
        this.account = account;
    }
}
