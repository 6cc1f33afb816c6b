/*
 * Adapts the SDK's IAccountProvider interface onto the passport account manager obtained from the
 * given context. Adding an account, reading the account and the use-system flag are passed
 * straight through. getServiceToken wraps the manager's token future in ServiceTokenFutureImpl for
 * the account current at call time. Invalidation turns the SDK's IServiceTokenResult back into the
 * manager's ServiceTokenResult, waits for the manager's answer and only logs the outcome.
 */
package app.account

import android.accounts.Account
import android.accounts.AccountManagerCallback
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import app.diagnostics.LogChannels
import com.elrerel.sdk.account.ServiceTokenFutureImpl
import com.elrerel.sdk.common.account.IAccountProvider
import com.elrerel.sdk.common.account.IServiceTokenFuture
import com.elrerel.sdk.common.account.IServiceTokenResult
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.passport.accountmanager.XiaomiAccountManager
import com.xiaomi.passport.servicetoken.ServiceTokenResult
import java.util.concurrent.TimeUnit

class AccountProviderImpl2 constructor(ctx: Context) : IAccountProvider {

    private val tag = "AccountProviderImpl"

    private val accountManager: XiaomiAccountManager = XiaomiAccountManager.get(ctx)

    /**
     * The manager's invalidate call takes its own ServiceTokenResult type, so sid goes into the
     * builder constructor and each other property is copied by a setter. The error code exists on
     * the SDK side only as a name string, so it is resolved through toErrorCode.
     */
    private fun toServiceTokenResult(result: IServiceTokenResult): ServiceTokenResult {
        return ServiceTokenResult.Builder(result.sid)
            .serviceToken(result.serviceToken)
            .security(result.security)
            .errorMessage(result.errorMessage)
            .errorCode(toErrorCode(result.errorCodeName))
            .errorStackTrace(result.errorStackTrace)
            .intent(result.intent)
            .slh(result.slh)
            .ph(result.ph)
            .cUserId(result.cUserId)
            .userId(result.userId)
            .peeked(result.isPeeked)
            .build()
    }

    // Maps an error code name back to the enum constant, falling back to ERROR_NONE
    private fun toErrorCode(name: String?) =
        ServiceTokenResult.ErrorCode.entries.toTypedArray().firstOrNull { errorCode: ServiceTokenResult.ErrorCode ->
            TextUtils.equals(errorCode.name, name)
        } ?: ServiceTokenResult.ErrorCode.ERROR_NONE

    override fun addAccount(accountType: String?, bundle: Bundle?, callback: AccountManagerCallback<Bundle>?, handler: Handler?) {
        accountManager.addXiaomiAccount(accountType, bundle, callback, handler)
    }

    override fun getAccount(): Account = accountManager.xiaomiAccount

    /**
     * The account is read from the manager on every call, so the future follows whichever account
     * is signed in then; the third argument is passed as null.
     */
    override fun getServiceToken(ctx: Context, sid: String): IServiceTokenFuture {
        return ServiceTokenFutureImpl(
            accountManager.getServiceToken(
                accountManager.xiaomiAccount, sid, null))
    }

    override fun invalidateServiceToken(result: IServiceTokenResult?) {
        if (result == null) {
            // A null result goes straight to the manager; nothing is awaited or logged on this
            // path.
            accountManager.invalidateServiceToken(null)
        } else {
            try {
                // get blocks the calling thread for up to 30 seconds, and any exception from the
                // wait, a timeout included, lands in the catch below.
                val fakeResult = accountManager
                    .invalidateServiceToken(toServiceTokenResult(result))
                    .get(30, TimeUnit.SECONDS)
                if (fakeResult != null) {
                    // Only the emptiness of security and serviceToken is logged, never their
                    // values.
                    LogChannels.forTag(tag).debug("fakeResult.security is null : ${TextUtils.isEmpty(fakeResult.security)}" +
                        " ; serviceToken is null : ${TextUtils.isEmpty(fakeResult.serviceToken)}")
                } else {
                    LogChannels.forTag(tag).debug("fakeResult is null")
                }
            } catch (e: Exception) {
                // The failure is logged and swallowed, so callers get no sign that invalidation
                // failed.
                LogChannels.forTag(tag).error("invalidate serviceToken failed : ${e.message}", e)
            }
        }
    }

    /**
     * The flag comes from the LoginManager singleton, not from this provider's account manager.
     */
    override fun isUseSystem() = LoginManager.getInstance().isUseSystem
}
