package com.xiaomi.mico.common.util;

/**
 * What the app knows of a signed-in account beyond its id: the user name of the profile fetched
 * for it.
 */
public abstract class AccountUtil {

    public static class AccountInfo2 {
        public final String userName;

        AccountInfo2(String userName) {
            this.userName = userName;
        }
    }

    /** Null until the account's profile has been fetched. */
    public static AccountInfo2 getAccountInfo(String userId) {
        UserProfileLoader.UserProfile profile = UserProfileLoader.getCachedProfile(userId);
        return profile == null ? null : new AccountInfo2(profile.nickname);
    }
}
