/*
 * Remembers the last value and reports whether a new one differs, using equals. The hasValue flag
 * lets a first null count as a change: updateValue(null) returns true, and a second
 * updateValue(null) returns false.
 */
package com.xiaomi.mico.application

/**
 * 记录上一次的值，仅在首次设置或值发生变化时返回 true。
 */
class ValueChangeGate<T> {
    private var hasValue = false
    private var value: T? = null

    fun updateValue(newValue: T): Boolean {
        if (hasValue && value == newValue) return false
        hasValue = true
        value = newValue
        return true
    }
}
