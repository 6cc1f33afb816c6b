package com.xiaomi.mico.flow.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** 
 * Returns a producer of the lazily resolved [ViewModelStoreOwner]'s [ViewModelStore].  
 */
public fun ViewModelStoreProducer(ownerDelegate: Lazy<ViewModelStoreOwner>): () -> ViewModelStore = { ownerDelegate.value.viewModelStore }
