/*
 * Builds the "mine" home tab as one MineFragment and wires its callbacks to navigation and to data
 * sources. Each click handler receives the fragment and reads its context only when it fires, so a
 * detached fragment makes the click do nothing. The balance text comes from an asynchronous API
 * call, adapted by a private listener that turns the raw value into a formatted string and passes
 * it to the fragment's callback.
 */
package com.xiaomi.mico.home

import android.content.Intent

import androidx.fragment.app.Fragment

import com.idlefish.flutterboost.FlutterBoost
import com.xiaomi.mico.R
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MemoryApiHelper
import com.xiaomi.mico.base.home.HomePage
import com.xiaomi.mico.base.home.HomePageProvider
import com.xiaomi.mico.base.home.HomePageType
import com.xiaomi.mico.common.adapter.MiCoinPriceAdapter
import com.xiaomi.mico.common.application.AreaCode
import com.xiaomi.mico.debug.MiuixTestPageActivity
import com.xiaomi.mico.flutter.config.FlutterRoute
import com.xiaomi.mico.mine.MineFragment
import com.xiaomi.mico.opbar.MineOpFragmentView
import com.xiaomi.mico.setting.CommonWebActivityWithHistory
import com.xiaomi.mico.setting.DebugSetActivity
import com.xiaomi.mico.setting.PersonalInfoActivity
import com.xiaomi.mico.setting.SettingFragment
import com.xiaomi.mico.setting.voicemanager.NewVoiceManagerWebActivity

class AppMinePageProvider : HomePageProvider {

    override fun providePages(): List<HomePage> =
        listOf(
            HomePage(HomePageType.SETTING) { createMineFragment() }
        )

    override fun getExtraPages(): List<HomePage> = emptyList()

    private fun createMineFragment(): Fragment =
        MineFragment().apply {
            mineOpFactory = ::createOpFragmentView
            // Inside apply, this is the MineFragment being configured, so each handler is bound to
            // that same instance.
            onHeaderClick = { openAccountSettings(this) }
            onPrimaryItemClick = { openVoiceManager(this) }
            onSecondaryItemClick = { openAiMemory(this) }
            memoryEntryCheck = { MemoryApiHelper.checkMemoryAvailable() }
            balanceTextProvider = ::fetchMiCoinBalance
            // No value is supplied for any key.
            keyValueProvider = { _ -> null }
            // Keys that match none of the debug cases are ignored.
            onDataReady = { key -> handleDebugKey(this, key) }
        }

    private fun createOpFragmentView(): MineOpFragmentView = MineOpFragmentView()

    private fun openAccountSettings(fragment: MineFragment) {
        val context = fragment.context ?: return
        // Only the TW area code opens the personal info screen; every other area, including an
        // unknown one, opens the settings fragment.
        if (AreaCode.TW == ApiConstants.getAreaCode()) {
            context.startActivity(Intent(context, PersonalInfoActivity::class.java))
        } else {
            SettingFragment.open(context)
        }
    }

    private fun openVoiceManager(fragment: MineFragment) {
        val context = fragment.context ?: return
        NewVoiceManagerWebActivity.start(context, ApiConstants.getNewVoiceManageUrl(), "account.example")
    }

    private fun openAiMemory(fragment: MineFragment) {
        val context = fragment.context ?: return
        context.startActivity(
            Intent(context, CommonWebActivityWithHistory::class.java).apply {
                putExtra("ssid", "account.example")
                putExtra("dark_mode", true)
                putExtra("common_web_url", ApiConstants.getAiMemoryUrl())
                putExtra("common_web_title", context.getString(R.string.mico_setting_ai_memory_title))
                putExtra("fullscreen", true)
                putExtra("common_flag", false)
                putExtra("hide_title", true)
                putExtra("no_need_padding", true)
                putExtra("show_title_on_the_top", false)
                putExtra("dark_title_bar", false)
                putExtra("show_close_on_top", false)
                putExtra("COMM_FORCE_GET_TOKEN", true)
                putExtra("CLEAR_COOKIE_FIRST_TIME", true)
            }
        )
    }

    private fun fetchMiCoinBalance(callback: (String) -> Unit) {
        ApiHelper.getMiCoinBalance(MiCoinBalanceListener(callback))
    }

    private fun handleDebugKey(fragment: MineFragment, key: String) {
        val context = fragment.context ?: return
        when (key) {
            "debug_env" -> context.startActivity(Intent(context, DebugSetActivity::class.java))
            "debug_flutter" -> FlutterBoost.instance().e(FlutterRoute.DEBUG_PAGE.getRouteName(), null)
            "debug_miuix_test" -> context.startActivity(Intent(context, MiuixTestPageActivity::class.java))
        }
    }

    /**
     * Bridges the API's typed listener to the plain string callback that the fragment supplies.
     */
    private class MiCoinBalanceListener(
        private val callback: (String) -> Unit,
    ) : ApiRequest.Listener<Long> {
        override fun onSuccess(data: Long) {
            onBalance(data)
        }

        fun onBalance(balance: Long) {
            // The raw balance is divided by 100 as a float before formatting, so 12345 becomes
            // 123.45.
            callback(MiCoinPriceAdapter.Companion.getFormatMiCoin(balance.toFloat() / 100))
        }

        /**
         * On failure the callback is never called.
         */
        override fun onFailure(error: ApiError) = Unit
    }
}
