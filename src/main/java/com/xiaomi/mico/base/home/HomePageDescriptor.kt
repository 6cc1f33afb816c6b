/*
 * Pairs a home page type with a factory that may return no Fragment.
 */
package com.xiaomi.mico.base.home

import androidx.fragment.app.Fragment

data class HomePageDescriptor(
    val pageType: HomePageType,
    val factory: () -> Fragment?,
)
