/*
 * Next stays enabled unless hasDisabled is set and the index lies outside a non-empty home list.
 */
package com.xiaomi.mico.provisioning.vm

internal class NextButtonEnabledFlow {

    fun computeNextEnabled(
        cachedHomesList: List<*>,
        currentHomeIndex: Int,
        hasDisabled: Boolean,
    ): Boolean {
        if (!hasDisabled) return true
        if (cachedHomesList.isEmpty()) return true
        return currentHomeIndex in cachedHomesList.indices
    }
}
