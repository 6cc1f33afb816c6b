/*
 * Holds the left and right hint texts, with equality and hashing over both fields.
 */
package com.xiaomi.mico.flow.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Hint(
    @SerializedName("left_text")
    val leftText: String = "",
    @SerializedName("right_text")
    val rightText: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Hint) return false

        if (leftText != other.leftText) return false
        if (rightText != other.rightText) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, two empty texts give 31 * 0 + 0 = 0.
        return 31 * leftText.hashCode() + rightText.hashCode()
    }
}
