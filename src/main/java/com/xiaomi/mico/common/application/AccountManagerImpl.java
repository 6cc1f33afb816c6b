/*
 * Lazily creates one shared account manager that answers user-id requests by delegating to the
 * AccountProfile singleton.
 */
package com.xiaomi.mico.common.application;

import com.xiaomi.mico.api.account.IAccountManager;

public class AccountManagerImpl implements IAccountManager {

    private static AccountManagerImpl instance;

    private AccountManagerImpl() {

    }

    /**
     * Synchronized so concurrent first calls cannot each create an instance.
     */
    public synchronized static AccountManagerImpl getInstance() {
        if (null == instance) {
            instance = new AccountManagerImpl();
        }
        return instance;
    }

    @Override
    public String getUserId() {
        // Holds no state; reads the id from AccountProfile on every call.
        return AccountProfile.getInstance().getUserId();
    }

}
