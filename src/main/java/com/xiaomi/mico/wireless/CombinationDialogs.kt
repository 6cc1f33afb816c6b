package com.xiaomi.mico.wireless

import android.content.Context
import com.xiaomi.mico.widget.createCustomDialog
import com.xiaomi.mico.widget.showCustomDialog
import miuix.appcompat.app.u_2
import wirelessres.StyleIds

/**
 * All combination dialogs share one dialog theme, and only the warning variant uses a separate
 * style.
 */
fun createCombinationDialog(context: Context?, builder: u_2.a_2.() -> Unit): u_2 =
    createCustomDialog(context, StyleIds.DialogThemeMiuix_Combination, builder)

fun showCombinationDialog(context: Context?, builder: u_2.a_2.() -> Unit) =
    showCustomDialog(context, StyleIds.DialogThemeMiuix_Combination, builder)

fun showCombinationWarningDialog(context: Context?, builder: u_2.a_2.() -> Unit) =
    showCustomDialog(
        context,
        StyleIds.DialogThemeMiuix_Combination_Warning,
        builder
    )
