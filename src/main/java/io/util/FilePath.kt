/*
 * Decides whether a File is absolute by measuring the root prefix of its path; a non-zero root
 * length means absolute.
 */
package io.util

import java.io.File

private fun getRootLength(path: String): Int {
    val sep = File.separatorChar

    val first = path.indexOf(sep)
    return when (first) {
        // Leading separator: a doubled one is a network root, so "//host/share/dir" (with '/' as
        // separator) gives 13, and a single one gives 1.
        0 -> {
            if (path.length > 1 && path[1] == sep) {
                val next = path.indexOf(sep, 2)
                if (next >= 0) {
                    val last = path.indexOf(sep, next + 1)
                    return if (last >= 0) {
                        last + 1
                    } else {
                        path.length
                    }
                }
            }
            1
        }
        -1 -> {
            // With no separator, only a bare drive such as "C:" counts as a root.
            if (path.endsWith(':')) {
                path.length
            } else {
                0
            }
        }
        else -> {
            // A drive followed by a separator, as in "C:\x", gives a root length of 3.
            if (path[first - 1] == ':') {
                first + 1
            } else {
                0
            }
        }
    }
}

fun File.isAbsolute(): Boolean = getRootLength(this.path) > 0
