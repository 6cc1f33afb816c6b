/*
 * Builds the Mine fragment for the setting home page and wires its callbacks: an operation view
 * factory, two row click handlers, a MiCoin balance fetcher and debug navigation keyed by string.
 * Each handler reads fragment.context when it fires and returns early when that is null, so
 * nothing is launched without a context.
 */
package app.home

import androidx.fragment.app.Fragment
import com.idlefish.flutterboost.FlutterBoost
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.base.home.HomeListProvider
import com.xiaomi.mico.base.home.HomePageDescriptor
import com.xiaomi.mico.base.home.HomePageType
import com.xiaomi.mico.common.adapter.MiCoinPriceAdapter
import com.xiaomi.mico.common.application.AreaCode
import com.xiaomi.mico.debug.MiuixTestPageActivity
import com.xiaomi.mico.flutter.config.FlutterRoute
import com.xiaomi.mico.mine.MineFragment
import com.xiaomi.mico.opbar.MineOpFragmentView
import com.xiaomi.mico.setting.DebugSetActivity
import com.xiaomi.mico.setting.PersonalInfoActivity
import com.xiaomi.mico.setting.SettingFragment
import com.xiaomi.mico.setting.voicemanager.NewVoiceManagerWebActivity

/**
 * Home page provider for the setting (Mine) page.
 */
class SettingHomePageProvider : HomeListProvider {

    override fun getDeviceList(): List<HomePageDescriptor> {
        return listOf(
            HomePageDescriptor(HomePageType.SETTING) { createMineFragment() }
        )
    }

    override fun getGroupList(): List<HomePageDescriptor> = emptyList()

    // ──────────────── Mine fragment ────────────────

    private fun createMineFragment(): Fragment {
        // A new fragment is created each time the descriptor lambda runs, and every callback below
        // closes over this instance.
        val fragment = MineFragment()

        // Operation slot: MineOpFragmentView
        fragment.setMineOpFactory { MineOpFragmentView() }

        // Primary row: open personal info settings
        fragment.setOnPrimaryItemClick {
            val ctx = fragment.context ?: return@setOnPrimaryItemClick
            // Area code TW opens PersonalInfoActivity directly. Every other area goes through
            // SettingFragment.navigatePersonalInfo.
            if (AreaCode.TW == ApiConstants.getAreaCode()) {
                ctx.startActivity(android.content.Intent(ctx, PersonalInfoActivity::class.java))
            } else {
                SettingFragment.navigatePersonalInfo(ctx)
            }
        }

        // Secondary row: open voice manager
        fragment.setOnSecondaryItemClick {
            val ctx = fragment.context ?: return@setOnSecondaryItemClick
            NewVoiceManagerWebActivity.startVoiceManagerDialog(
                ctx, ApiConstants.getNewVoiceManageUrl(), "assistant.example"
            )
        }

        // Balance text: fetch MiCoin balance
        fragment.setBalanceTextProvider { callback ->
            ApiHelper.getMiCoinBalance(object : ApiRequest.Listener<Long> {
                override fun onSuccess(result: Long) {
                    // The balance is divided by 100 before formatting, so a result of 1250 is
                    // formatted from 12.5.
                    val formatted: String = MiCoinPriceAdapter.Formatter.getFormatMiCoin(result.toFloat() / 100)
                    callback.invoke(formatted)
                }
                // On failure the callback is never invoked, so this provider leaves the balance
                // text unchanged.
                override fun onFailure(error: ApiError) = Unit
            })
        }

        // Status changes: nothing to do
        fragment.setOnStatusChanged { }

        // Data callback: navigate to debug pages based on item key.
        fragment.setOnDataReady { key ->
            val ctx = fragment.context ?: return@setOnDataReady
            // The cast throws ClassCastException if key is not a String. A key that matches no
            // branch does nothing.
            when (key as String) {
                "debug_miuix_test" -> {
                    ctx.startActivity(android.content.Intent(ctx, MiuixTestPageActivity::class.java))
                }
                "debug_env" -> {
                    ctx.startActivity(android.content.Intent(ctx, DebugSetActivity::class.java))
                }
                "debug_flutter" -> {
                    // Opens the Flutter debug route with null arguments. Unlike the other
                    // branches, this one does not use ctx.
                    FlutterBoost.instance().open(FlutterRoute.DEBUG_PAGE.route, null)
                }
            }
        }

        return fragment
    }
}
