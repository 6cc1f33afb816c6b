/*
 * Builds the shared parameter map attached to stats events from live device, login,
 * experiment-group, account and membership state. params is a computed property, so every read
 * queries those sources again and returns a new map. eid and expeId likewise read the grouping
 * store on each access. The @JvmField strings are plain mutable fields that params neither reads
 * nor writes, because its locals of the same names shadow them.
 */
package app.stats2

import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.account.CpCodeMapper
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.launch.startconfig.AppConfigMgr
import com.xiaomi.mico.store.GroupingStore
import java.util.HashMap

object StatsConfig {
    private val store: GroupingStore = GroupingStore
    const val clientType = "android_app"

    val eid: String
        get() = store.getClientExpIds()

    val expeId: String
        get() = store.getTvbGroupIds()

    @JvmField
    var expeIdValue: String = ""
    @JvmField
    var eidValue: String = ""
    @JvmField
    var premiumKind: String = ""
    @JvmField
    var accountBind: String = ""
    @JvmField
    var bindModel: String = ""

    val params: HashMap<String, Any>
        get() {
            val devices = MicoManager.getInstance().micoList
            // A null device list counts as 1, while an empty list gives 0.
            val deviceCount = devices?.size ?: 1
            val params = HashMap<String, Any>()
            params["duan_type"] = clientType
            params["bind_miui_version"] = MicoManager.getInstance().currentMico?.romVersion ?: ""
            params["bind_model"] =
                MicoManager.getInstance().currentMico?.hardware?.uppercase() ?: ""
            params["bind_num"] = deviceCount.toString()
            params["bind_device_id"] = MicoManager.getInstance().currentMicoID ?: ""
            params["xiaomi_id"] = LoginManager.getInstance().passportInfo?.userId ?: ""
            params["expe_id"] = expeId
            params["eid"] = eid
            // Appends "<code>_bind," and "<code>_dark," for each valid account, then trims the
            // final comma; e.g. code A valid as light and code B valid both ways give
            // "A_bind,B_bind,B_dark", and no valid accounts give "".
            var accountBind = ""
            for (cpCode in CpCodeMapper.getAllCpCodes()) {
                if (CpAccountManager.isLightAccountValid(cpCode)) {
                    accountBind = accountBind + cpCode + "_bind,"
                }
                if (CpAccountManager.isDarkAccountValid(cpCode)) {
                    accountBind = accountBind + cpCode + "_dark,"
                }
            }
            if (accountBind.endsWith(",")) {
                accountBind = accountBind.substring(0, accountBind.length - 1)
            }
            // Stored as an Int, 0 when there is no member info; premium_kind joins pCodeList with
            // commas the same way, so [x, y] becomes "x,y".
            val premiumState = AppConfigMgr.appConfig.memberInfo?.state ?: 0
            var premiumKind = ""
            AppConfigMgr.appConfig.memberInfo?.pCodeList?.forEach {
                premiumKind += "$it,"
            }
            if (premiumKind.endsWith(",")) {
                premiumKind = premiumKind.substring(0, premiumKind.length - 1)
            }
            params["account_bind_cp"] = accountBind
            params["premium_state"] = premiumState
            params["premium_kind"] = premiumKind
            return params
        }
}
