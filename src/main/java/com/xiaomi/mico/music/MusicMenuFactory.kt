/*
 * Builds the fixed list of music-page menu entries for one device, each a MusicMenuItem that holds
 * a title, icon, MenuEnum and a launch lambda capturing that device's ID. The four category
 * entries go through createMenuItem, which binds a numeric category ID that is later handed to
 * K03CategoryActivity. The other five entries pass their own start function to newMenuItem
 * directly. Every launch path forwards the device ID as an extra or argument, and two of them
 * record a count statistic after starting their activity.
 */
package com.xiaomi.mico.music

import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.xiaomi.mico.R
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.ConfigConstants.PageStartCategory
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.stat.StatManger
import com.xiaomi.mico.k03.category.K03CategoryActivity
import com.xiaomi.mico.k03.local.K03LocalCategoryActivity
import com.xiaomi.mico.main.menu.base.MenuEnum
import com.xiaomi.mico.music.favourite.CollectionActivity
import com.xiaomi.mico.music.puchased.PurchasedRecordActivity
import com.xiaomi.mico.music.recentplay.RecentPlayActivity
import menu.BaseMainMenu

object MusicMenuFactory {

    /**
     * 音乐页面菜单功能项
     */

    @JvmStatic
    fun buildMenuItems(mico: Admin.Mico): List<BaseMainMenu> {
        // Read once here and captured by every entry's launch lambda, so each launch uses the ID
        // taken when the list was built.
        val deviceId = mico.deviceID
        // The numbers passed to createMenuItem are category IDs, not list positions: English gets
        // 4 and guoxue gets 3 although guoxue sits after English, so reordering entries must not
        // renumber them.
        return listOf(
            // K03 生态
            createMenuItem(R.string.k03_category_story, R.drawable.mico_icon_k03_story, MenuEnum.MENU_K03_STORY, 1, deviceId, mico),
            createMenuItem(R.string.k03_category_songs, R.drawable.mico_icon_k03_songs, MenuEnum.MENU_K03_SONGS, 2, deviceId, mico),
            createMenuItem(R.string.k03_category_english, R.drawable.mico_icon_k03_english, MenuEnum.MENU_K03_ENGLISH, 4, deviceId, mico),
            createMenuItem(R.string.k03_category_guoxue, R.drawable.mico_icon_k03_guoxue, MenuEnum.MENU_K03_GUOXUE, 3, deviceId, mico),
            newMenuItem(R.string.k03_local_category, R.drawable.mico_icon_k03_local_songs, MenuEnum.MENU_K03_LOCAL_SONGS, mico) { startK03LocalCategory(deviceId, it) },
            // 收藏、音频、历史
            newMenuItem(R.string.music_collection, R.drawable.mico_icon_music_collection, MenuEnum.MENU_MUSIC_COLLECTION, mico) { startMusicCollection(deviceId, it) },
            newMenuItem(R.string.audio_collection, R.drawable.mico_icon_audio_collection, MenuEnum.MENU_AUDIO_COLLECTION, mico) { startStationCollection(deviceId, it) },
            newMenuItem(R.string.player_recently, R.drawable.mico_icon_studio_broadcast, MenuEnum.MENU_PLAYER_RECENTLY, mico) { startRecentPlay(deviceId, it) },
            newMenuItem(R.string.purchase_record, R.drawable.mico_icon_purchase_record, MenuEnum.MENU_PURCHASE, mico) { startPurchasedRecord(deviceId, it) }
        )
    }

    //region 菜单点击跳转

    private fun startK03Category(categoryId: Int, deviceId: String, context: Context) {
        // Parameter order here is categoryId then deviceId, but the call passes context,
        // categoryId, deviceId.
        K03CategoryActivity.start(context, categoryId, deviceId)
    }


    private fun startK03LocalCategory(deviceId: String, context: Context) {
        K03LocalCategoryActivity.start(context, deviceId)
    }


    private fun startMusicCollection(deviceId: String, context: Context) {
        // The "music" type selects which collection the activity shows; the device ID is added to
        // the Intent returned by createIntent, alongside the page-start params from
        // buildPageParams.
        context.startActivity(CollectionActivity.createIntent(context, "music", buildPageParams(context, R.string.music_collection))
            .putExtra("extra_k03_device_id", deviceId))
    }


    private fun startStationCollection(deviceId: String, context: Context) {
        context.startActivity(CollectionActivity.createIntent(context, "station", buildPageParams(context, R.string.audio_collection))
            .putExtra("extra_k03_device_id", deviceId))
        // The count is recorded only for the audio collection and only after startActivity
        // returns; the music collection entry records none.
        StatManger.recordCountEvent(StatKey.HOMEPAGE_MY_COLLECT)
    }


    private fun startRecentPlay(deviceId: String, context: Context) {
        // Same two page-start keys that buildPageParams produces, set directly on a plain Intent
        // since this activity has no createIntent helper.
        context.startActivity(Intent(context, RecentPlayActivity::class.java)
            .putExtra("page_start_flag", context.getString(R.string.player_recently))
            .putExtra("page_start_flag_track_key", PageStartCategory.Function.trackKey)
            .putExtra("extra_k03_device_id", deviceId))
        // Recorded after the activity start, so a throwing startActivity skips the count.
        StatManger.recordCountEvent(StatKey.SHOW_PLAY_HISTORY)
    }

    private fun startPurchasedRecord(deviceId: String, context: Context) {
        context.startActivity(Intent(context, PurchasedRecordActivity::class.java)
            .putExtra("extra_k03_device_id", deviceId))
    }

    /**
     * Keys match the extra names used in startRecentPlay; the title is resolved from the string
     * resource at click time, using the launching context.
     */
    private fun buildPageParams(context: Context, @StringRes stringRes: Int) =
        mapOf(
            "page_start_flag" to context.getString(stringRes),
            "page_start_flag_track_key" to PageStartCategory.Function.trackKey
        )

    //endregion
    /**
     * 音乐页面菜单功能项
     */
    private fun createMenuItem(
        @StringRes titleRes: Int,
        @DrawableRes iconRes: Int,
        menuEnum: MenuEnum,
        menuId: Int,
        deviceId: String,
        mico: Admin.Mico
    ): BaseMainMenu {
        // menuId becomes the category ID captured in the lambda, so each category entry opens
        // K03CategoryActivity with its own fixed number.
        return newMenuItem(
            titleRes = titleRes,
            iconRes = iconRes,
            menuEnum = menuEnum,
            mico = mico,
            invokable = { context -> startK03Category(menuId, deviceId, context) }
        )
    }

    /**
     * Note the constructor takes invokable before menuEnum, unlike this function's parameter
     * order.
     */
    private fun newMenuItem(
        @StringRes titleRes: Int,
        @DrawableRes iconRes: Int,
        menuEnum: MenuEnum,
        mico: Admin.Mico,
        invokable: (Context) -> Unit
    ): BaseMainMenu = MusicMenuItem(mico, titleRes, iconRes, invokable, menuEnum)

    /**
     * 音乐页面菜单功能项
     */
    private class MusicMenuItem(
        mico: Admin.Mico,
        @StringRes private val titleRes: Int,
        @DrawableRes private val iconRes: Int,
        private val invokable: (Context) -> Unit,
        private val menuEnum: MenuEnum
    ) : BaseMainMenu(mico) {

        // BaseMainMenu's slots: getIconRes gives the title, getSortOrder the icon.
        override fun getIconRes() = titleRes

        override fun getSortOrder() = iconRes

        // Every entry is clickable; a click reaches show, which just runs the lambda with the
        // caller's context.
        override fun isSelectable() = true

        override fun show(context: Context) = invokable(context)
    }
}
