/*
 * Remembers the last value given to update and reports whether a new one differs from it by
 * equals.
 */
package com.xiaomi.mico.flow.ui.support

class ChangeGuard<T> {
    /**
     * Kept apart from lastValue so that a first null still counts as a change.
     */
    private var hasValue = false
    private var lastValue: T? = null

    fun update(value: T): Boolean {
        if (hasValue && lastValue == value) {
            return false
        }
        hasValue = true
        lastValue = value
        return true
    }

    fun reset() {
        hasValue = false
        lastValue = null
    }

    fun current(): T? = lastValue

    fun isInitialized(): Boolean = hasValue
}
