/*
 * Returns the view-model store of the lazily resolved owner, resolving the owner on the first
 * call.
 */
package com.xiaomi.mico.devicemgmt

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    public override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
