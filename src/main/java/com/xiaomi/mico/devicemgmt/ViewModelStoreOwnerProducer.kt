/*
 * Casts whatever ownerProducer returns to ViewModelStoreOwner; a result that is not an owner
 * throws ClassCastException.
 */
package com.xiaomi.mico.devicemgmt

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProducer(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {
    public override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
