/*
 * Formats a file message as "from -> to: reason", dropping the arrow part or reason part when that
 * argument is null.
 */
package io.util

import java.io.File

private fun buildFileMessage(from: File, to: File?, reason: String?) = "$from" + (if (to == null) "" else " -> $to") + (if (reason == null)  "" else ": $reason")
fun formatFileMessage(from: File, to: File?, reason: String?): String = buildFileMessage(from, to, reason)
