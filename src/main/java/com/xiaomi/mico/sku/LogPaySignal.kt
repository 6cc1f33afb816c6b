/*
 * Writes the given pay signal to the debug log under the SKUViewModel tag.
 */
package com.xiaomi.mico.sku

import logging.Logger3

private fun logPaySignal(triple: PaySignal) {
    Logger3
        .tag("SKUViewModel")
        .debug("observePaySignal: collect $triple")
}
