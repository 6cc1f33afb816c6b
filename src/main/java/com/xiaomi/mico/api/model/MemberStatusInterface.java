/*
 * Contract for membership models that report whether VIP is open.
 */
package com.xiaomi.mico.api.model;

public interface MemberStatusInterface {
    boolean isVipOpened();
}
