/*
 * Stand-in for the account SDK's account of a SIM's phone number (the maker's sign-in SDK and its
 * phone-number service can't be had): the number, and the account it already belongs to, if any.
 */
package com.xiaomi.passport.ui.data;

public class PhoneAccount {
    public final String phone;
    /** The account's id and name; null when the number belongs to no account yet. */
    public final String userId;
    public final String userName;
    public final String avatarUrl;

    public PhoneAccount(String phone, String userId, String userName, String avatarUrl) {
        this.phone = phone;
        this.userId = userId;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
    }

    public boolean canLogin() {
        return userId != null;
    }

    public boolean canRegister() {
        return userId == null;
    }

    public boolean canShowUserAvatar() {
        return canLogin() && avatarUrl != null;
    }
}
