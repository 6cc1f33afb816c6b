/*
 * Declares one file-private integer zero, so the same name elsewhere won't clash.
 */
package com.xiaomi.passport.ui.internal

private val empty = 0
