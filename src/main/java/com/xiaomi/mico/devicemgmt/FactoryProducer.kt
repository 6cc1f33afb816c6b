/*
 * Picks the view-model factory: the owner's default factory when the owner provides one, otherwise
 * the fragment's own default factory.
 */
package com.xiaomi.mico.devicemgmt

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class FactoryProducer(
    private val thisViewModels: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy here resolves the owner on the first call rather than at construction.
        val owner = this.owner.value
        val hasDefaultOwner = owner as? HasDefaultViewModelProviderFactory
        return hasDefaultOwner?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
