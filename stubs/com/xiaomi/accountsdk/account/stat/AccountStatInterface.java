/*
 * Stand-in for the account SDK's statistics setting (the maker's sign-in SDK can't be had).
 */
package com.xiaomi.accountsdk.account.stat;

public interface AccountStatInterface {
    enum AccountStatType {
        ONETRACK
    }
}
