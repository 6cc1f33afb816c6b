/*
 * Gson-mapped alarm or timer record whose defaults turn missing fields into empty strings or zero.
 * Computed properties derive display text, an HH:mm time, an enabled flag and day indexes from its
 * raw fields.
 */
package com.xiaomi.mico.detailpages.model

import android.net.Uri
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Calendar

@Keep
data class AlarmItem(
    val id: String = "",
    val timestamp: Long = 0L,
    val circle: Int = 0,
    val status: Int = 0,
    val volume: Int = 0,
    val event: String = "",
    val extra: String = "",
    @SerializedName("ringtone_type") val ringtoneType: String = "",
    @SerializedName("ringtone_query") val ringtoneQuery: String = "",
    @SerializedName("display_txt") val displayTxt: String = "",
    @SerializedName("time_reminder") val timeReminder: String = "",
    @SerializedName("ringtone_video") val ringtoneVideo: String? = null,
    @SerializedName("ringtone_video_image") val ringtoneVideoImage: String? = null,
) {
    /**
     * Returns the raw text unchanged if Uri.decode throws.
     */
    val decodedDisplayTxt: String
        get() = try {
            Uri.decode(displayTxt)
        } catch (e: Exception) {
            displayTxt
        }

    val time: String
        get() {
            // timestamp is in seconds and is scaled to milliseconds, so 3600 shows as 01:00 when
            // the device's default zone is UTC.
            val cal = Calendar.getInstance().apply { timeInMillis = timestamp * 1000 }
            return String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
        }

    /**
     * Only status 0 counts as enabled.
     */
    val isEnabled: Boolean
        get() = status == 0

    /**
     * 编辑页使用的 circle 值：5 映射为 6，其他值保持不变。
     */
    val editCircle: Int
        get() = if (circle == 5) 6 else circle

    val repeatDaysStr: String
        get() = when (circle) {
            0 -> ""
            1 -> "0,1,2,3,4,5,6"
            3 -> "1,2,3,4,5"
            // Day indexes are decoded from extra and sorted ascending, while unknown circle values
            // yield an empty string.
            6 -> AlarmRepeatDayCodec.orderedDayIndexes(extra).sorted().joinToString(",")
            5 -> "0,6"
            else -> ""
        }
}
