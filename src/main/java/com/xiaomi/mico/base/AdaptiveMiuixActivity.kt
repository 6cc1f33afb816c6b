/*
 * Gives a MIUIX AppCompatActivity the AdaptConfig contract, passing size-in-dp, adapt-enabled and
 * base-on-width queries to the interface's default implementations.
 */
package com.xiaomi.mico.base

import app.adapt.AdaptConfig
import miuix.appcompat.app.AppCompatActivity

open class AdaptiveMiuixActivity : AppCompatActivity(), AdaptConfig {

    override fun getSizeInDp(): Float = super<AdaptConfig>.getSizeInDp()

    override fun isAdaptEnabled(): Boolean = super<AdaptConfig>.isAdaptEnabled()

    override fun isBaseOnWidth(): Boolean = super<AdaptConfig>.isBaseOnWidth()
}
