/*
 * Parses the account manager's user id as a long and returns -1 when it does not parse.
 */
package com.xiaomi.mico.sku;

import kotlin.text.StringsKt;

import account2.MicoServices;

public abstract class UserIdHelper {

    public static final long getCurrentUserId() {
        Long id = StringsKt.toLongOrNull(MicoServices.getAccountManager().getUserId());
        return id != null ? id : -1;
    }
}
