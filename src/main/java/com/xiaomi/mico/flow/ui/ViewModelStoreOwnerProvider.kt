/*
 * Function0 that casts its producer's result to ViewModelStoreOwner; a producer that returns
 * anything else makes the cast throw.
 */
package com.xiaomi.mico.flow.ui

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(private val ownerProducer: Function0<Any?>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
