package com.xiaomi.mico.sku;

import strings.StringUtils;

import account2.MicoServices;

public abstract class UserIdHelper {

    /**
     * Yields -1 when the account user id is absent or cannot be parsed as a long.
     */
    public static final long getCurrentUserId() {
        Long id = StringUtils.parseLongOrNull(MicoServices.getAccountManager().getUserId());
        return id != null ? id : -1;
    }
}
