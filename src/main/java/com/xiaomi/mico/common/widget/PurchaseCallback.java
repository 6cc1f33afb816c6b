/*
 * Two-method callback reporting whether a purchase finished successfully or failed.
 */
package com.xiaomi.mico.common.widget;

public interface PurchaseCallback {
    void onPurchaseSuccess();
    void onPurchaseFailure();
}
