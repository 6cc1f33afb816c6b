/*
 * Groups API event types; the account exception event carries no data.
 */
package com.xiaomi.mico.api;

public class ApiEvent {
    public static class AccountException {

        public AccountException() {
        }
    }
}
