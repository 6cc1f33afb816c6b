package com.xiaomi.mico.base.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Lightweight container passed to each HomeCard.
 * - [lifecycleOwner]: the page's lifecycle owner
 * - [activityViewModelStoreOwner]: the Activity's ViewModelStoreOwner
 */
class HomeStoreOwners(
    val lifecycleOwner: LifecycleOwner,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    val activityViewModelStoreOwner: ViewModelStoreOwner,
)
