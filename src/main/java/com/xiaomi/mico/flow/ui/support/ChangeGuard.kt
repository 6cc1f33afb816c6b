package com.xiaomi.mico.flow.ui.support

class ChangeGuard {
    /**
     * Separates "never set" from a stored null, so the first update(null) returns true.
     */
    private var hasValue = false
    private var lastValue: Any? = null

    fun update(value: Any?): Boolean {
        if (hasValue && lastValue == value) {
            return false
        }
        hasValue = true
        lastValue = value
        return true
    }

    /**
     * After reset, the next update always reports a change.
     */
    fun reset() {
        hasValue = false
        lastValue = null
    }

    fun getValue(): Any? = lastValue

    fun isInitialized(): Boolean = hasValue
}
