/*
 * Supplies CreationExtras for view-model creation, preferring the caller's producer and falling
 * back to the owner's defaults.
 */
package com.xiaomi.mico.devicemgmt

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    public override fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) {
            val invoke = producer.invoke()
            // A missing producer and a producer that returns null both fall through to the owner.
            if (invoke != null) {
                return invoke
            }
        }
        val owner = this.owner.value
        // An owner without a default factory gets CreationExtras.Empty.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
