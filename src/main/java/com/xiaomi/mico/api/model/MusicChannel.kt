/*
 * Models a channel set and the Chan entries shown as typed list rows. Chan equality and hashing
 * use only code and the exact class. The row type comes from isFromAllTabs first, then fixed.
 * Sorting puts fixed channels first, because !fixed is false for them and false sorts before true,
 * then orders by ascending positionInRaw.
 */
package com.xiaomi.mico.api.model

import androidx.annotation.Keep
import app.ui.ItemType
import com.google.gson.annotations.SerializedName

@Keep
data class MusicChannel(
    val channelList: List<Chan> = emptyList(),
    val rawChannelList: List<Chan> = emptyList()
) {

    @Keep
    open class Chan(
        val id: String = "",
        var url: String = "",
        private val fixed: Boolean = true,
        @SerializedName("channel_code") var code: String = "",
        var title: String = "",
        @SerializedName("sub_channel_list") val subChannels: List<Chan> = emptyList()
    ) : ItemType, Comparable<Chan> {

        /**
         * When true, getItemType returns ITEM_TYPE_ADD whatever fixed is.
         */
        var isFromAllTabs: Boolean = false
        /**
         * Gson skips this field; isFirstFlowPage is true while it equals url.
         */
        @Transient var nextFlowPageUrl: String = ""
        /**
         * Second sort key; the default -2 places an unpositioned channel ahead of indexes 0 and
         * up.
         */
        var positionInRaw = -2

        override fun equals(other: Any?): Boolean {
            // Two Chans with the same code but different titles or ids are equal, while a subclass
            // instance never equals a base Chan.
            return this === other || other != null && other.javaClass == javaClass && code == (other as Chan).code
        }

        override fun hashCode() = code.hashCode()

        override fun getItemType(): Int {
            if (isFromAllTabs) return ITEM_TYPE_ADD
            return if (isEditable()) ITEM_TYPE_EDITABLE else ITEM_TYPE_DISABLE
        }

        override fun isEditable() = !fixed
        fun hasSubChannels() = subChannels.isNotEmpty()

        fun isFirstFlowPage() = nextFlowPageUrl == url

        // Editable channels before fixed ones, then by position in the raw list
        override fun compareTo(other: Chan): Int = compareValuesBy(
            this,
            other,
            { !it.fixed },
            { it.positionInRaw }
        )
    }

    /**
     * getItemType returns only 2, 3 and 5; values 1 and 4 are never produced there.
     */
    companion object {
        const val ITEM_TYPE_MY_CHANNEL = 1
        const val ITEM_TYPE_ALL_CHANNEL = 4
        const val ITEM_TYPE_EDITABLE = 2
        const val ITEM_TYPE_DISABLE = 3
        const val ITEM_TYPE_ADD = 5
    }
}
