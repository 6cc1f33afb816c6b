/*
 * Shows a short toast from any Context, given a string resource or text.
 */
package com.xiaomi.mico.utils

import android.content.Context
import android.widget.Toast

fun Context.showToast(resId: Int){
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(message: CharSequence){
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
