/*
 * Holds a single integer constant, zero, visible only inside this file.
 */
package com.xiaomi.passport.ui.internal

private val empty = 0
