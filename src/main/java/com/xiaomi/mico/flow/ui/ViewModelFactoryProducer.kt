/*
 * Produces a lambda that returns the owner's default ViewModel factory if the lazily resolved
 * owner has one, and otherwise the given fragment's default factory.
 */
package com.xiaomi.mico.flow.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

public fun ViewModelFactoryProducer(
    thisViewModels: Fragment,
    ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> ViewModelProvider.Factory = {
    (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: thisViewModels.defaultViewModelProviderFactory
}
