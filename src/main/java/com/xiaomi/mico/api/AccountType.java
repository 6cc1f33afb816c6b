/*
 * Names four account kinds: unknown, system, local and none.
 */
package com.xiaomi.mico.api;

enum AccountType {
    UNKNOWN, SYSTEM, LOCAL, NONE
}
