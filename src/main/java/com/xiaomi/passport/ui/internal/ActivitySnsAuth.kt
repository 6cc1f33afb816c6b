/*
 * Defines only a private top-level integer set to zero, scoped to this file.
 */
package com.xiaomi.passport.ui.internal

private val empty = 0
