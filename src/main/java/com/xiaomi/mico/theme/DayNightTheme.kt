/*
 * Holds a night-mode flag, an optional theme resource and a level, and makes an activity's theme
 * and a Resources' night bits match them. applyTheme sets the theme only when a resource id was
 * given. reviseUiMode rewrites the configuration's night bits whenever they disagree with the
 * flag. The nullable override flag is not written to the parcel, so a copy read back has it null.
 */
package com.xiaomi.mico.theme

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

/**
 * <p>
 * 日夜间 Theme
 * </p>
 */
class DayNightTheme(
    private val nightMode: Boolean = false,
    private val themeResId: Int = -1,
    private val level: Int = 0
) : Parcelable {

    /**
     * dayNightTheme是否需要重新覆盖Theme资源
     */
    private var useOverrideConfiguration: Boolean? = null

    /**
     * Only themeResId is used here; nightMode takes effect through reviseUiMode.
     */
    fun applyTheme(activity: Activity) {
        Log.d(TAG, "DYT apply, nightMode:$nightMode, themeResId:$themeResId")
        // -1 is the default meaning no theme, so the activity keeps its current one.
        if (themeResId != -1) {
            activity.setTheme(themeResId)
        }
    }

    /**
     * 是否是darkMode
     */
    fun isNightMode(): Boolean {
        return nightMode
    }

    /**
     * dayNightTheme是否需要重新覆盖theme资源
     */
    fun getUseOverrideConfiguration(): Boolean? {
        return useOverrideConfiguration
    }

    /**
     * 设置dayNightTheme是否需要重新覆盖theme资源
     */
    fun setUseOverrideConfiguration(useOverrideConfiguration: Boolean?) {
        Log.d(
            TAG,
            "DYT useOverrideConfiguration, value: " + this.useOverrideConfiguration + " -> " + useOverrideConfiguration
        )
        this.useOverrideConfiguration = useOverrideConfiguration
    }

    /**
     * 根据 nightMode 设置 uiMode
     */
    fun reviseUiMode(resources: Resources) {
        // Keeps only the night bits: uiMode 0x11 masks to 0x10 (NO). UNDEFINED (0) matches neither
        // branch's target, so it is always rewritten.
        val currentUiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        Log.d(TAG, "DYT reviseUiMode, current uiMode: $currentUiMode")
        if (nightMode) {
            if (currentUiMode != Configuration.UI_MODE_NIGHT_YES) {
                val newConfiguration = Configuration(resources.configuration)
                // Clears the night bits and sets YES, keeping the others: 0x11 becomes 0x21.
                newConfiguration.uiMode =
                    newConfiguration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() or Configuration.UI_MODE_NIGHT_YES
                Log.d(
                    TAG,
                    "DYT reviseUiMode, switch to Night mode: ${resources.configuration.uiMode} -> ${newConfiguration.uiMode}"
                )
                // Changes this Resources object in place, so later lookups through it use the new
                // mode.
                resources.updateConfiguration(newConfiguration, resources.displayMetrics)
            }
        } else {
            if (currentUiMode != Configuration.UI_MODE_NIGHT_NO) {
                val newConfiguration = Configuration(resources.configuration)
                // Same rewrite toward NO: 0x21 becomes 0x11.
                newConfiguration.uiMode =
                    newConfiguration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() or Configuration.UI_MODE_NIGHT_NO
                Log.d(
                    TAG,
                    "DYT reviseUiMode, switch to Light mode: ${resources.configuration.uiMode} -> ${newConfiguration.uiMode}"
                )
                resources.updateConfiguration(newConfiguration, resources.displayMetrics)
            }
        }
    }

    override fun toString(): String {
        return "${super.toString()} - {" + "nightMode:" + nightMode + ", themeResId:" + themeResId + ", level=" + level + ", useOverrideConfiguration=" + useOverrideConfiguration + "}"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the constructor values in constructor order, the boolean as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (nightMode) 1 else 0)
        dest.writeInt(themeResId)
        dest.writeInt(level)
    }

    companion object CREATOR : Parcelable.Creator<DayNightTheme> {
        private const val TAG = "DYT"

        override fun createFromParcel(parcel: Parcel): DayNightTheme {
            // Arguments are read left to right, matching writeToParcel's order; changing one
            // requires changing the other.
            return DayNightTheme(parcel.readInt() != 0, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<DayNightTheme?> {
            return arrayOfNulls(size)
        }
    }

}
