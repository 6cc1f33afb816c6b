/*
 * Fetches an STS URL through the local features of the passport account manager. The manager is
 * built from the constructor's Activity, but each request passes the activity given to getStsUrl.
 */
package app.account

import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.app.Activity
import android.os.Bundle
import com.elrerel.sdk.common.account.ILoginProvider
import com.xiaomi.passport.accountmanager.XiaomiAccountManager
import java.io.IOException

class LoginProviderImpl constructor(ctx: Activity) : ILoginProvider {

    private val accountManager: XiaomiAccountManager = XiaomiAccountManager.get(ctx)

    @Throws(AuthenticatorException::class, OperationCanceledException::class, IOException::class)
    override fun getStsUrl(activity: Activity, sid: String?, qs: String?, sign: String?): String? {
        // Reading result can throw the declared exceptions, which go to the caller; the "sts_url"
        // string from the returned Bundle is returned, or null if that key is missing.
        return (accountManager.localFeatures
            .getStsUrl(sid, qs, sign, null, activity, null, null)
            .result as Bundle).getString("sts_url")
    }
}
