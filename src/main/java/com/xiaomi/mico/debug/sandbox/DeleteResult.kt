package com.xiaomi.mico.debug.sandbox

/**
 * What a delete in the sandbox browser did: how many files and folders went, and how many could
 * not be deleted.
 */
internal data class DeleteResult(val deletedCount: Int, val failedCount: Int)
