package com.xiaomi.mico.base.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner

/**
 * Base class for modular home page cards.
 */
abstract class HomeCard {

    /** Unique id of this card. */
    abstract val cardId: String

    /** Containers set by the page layer. */
    var cardContext: HomeStoreOwners? = null

    /** Returns whether this card currently has displayable content. Override for conditional cards. */
    open fun hasContent(): Boolean = true

    /**
     * Inflate the card view.
     */
    abstract fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View

    /**
     * Bind data to the inflated view.
     */
    abstract fun onBindView(view: View)

    /**
     * Called when the card is attached to [lifecycleOwner].
     */
    open fun onAttach(lifecycleOwner: LifecycleOwner) = Unit

    /** Called when the card becomes visible. */
    open fun onCardVisible() = Unit

    /** Called when the card becomes invisible. */
    open fun onCardInvisible() = Unit

    /**
     * Global data refresh request.
     * Callback set by the page layer; invoked through [requestRefresh].
     */
    var onDataChanged: (() -> Unit)? = null

    /**
     * Apply the latest data snapshot.
     */
    open fun onDataUpdated(data: Any?) = Unit

    /** Called when the card is removed. */
    open fun onDetach() = Unit

    /** Request a full refresh through the page layer. */
    protected fun requestRefresh() {
        // The callback runs on the calling thread. Nothing happens while onDataChanged is null, so
        // a card may call this before the page layer sets it. What a refresh does is decided by
        // the callback.
        onDataChanged?.invoke()
    }
}
