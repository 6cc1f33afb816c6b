/*
 * Holds one listed sandbox file; byte size and child count may be null.
 */
package com.xiaomi.mico.debug.sandbox

import java.io.File

data class SandboxEntry(
    val file: File,
    val name: String,
    val isDirectory: Boolean,
    val isRoot: Boolean,
    val byteSize: Long?,
    val childCount: Int?
)
