/*
 * Produces a lambda that yields creation extras for building a ViewModel, trying three sources in
 * turn.
 */
package com.xiaomi.mico.flow.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The owner is read only when the caller's producer is absent or returns null.
 */
public fun CreationExtrasProducer(
    extrasProducer: (() -> CreationExtras?)?, 
    ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> CreationExtras = {
    extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
