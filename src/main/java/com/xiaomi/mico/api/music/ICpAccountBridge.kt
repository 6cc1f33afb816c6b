package com.xiaomi.mico.api.music

import callback.ValueCallback2

import android.content.Context

import androidx.lifecycle.LiveData

/**
 * Bridge interface for CP (Content Provider) account related operations.
 */
interface ICpAccountBridge {
    fun getCpQQ(): String

    fun getCpNE(): String

    fun getCpKG(): String

    fun getCpXMLY(): String

    fun getCpDEDAO(): String

    /**
     * Full cp list.
     */
    fun cpList(): List<String>

    fun getAccountInfo(cpCode: String): LiveData<*>

    fun startCpBind(cpCode: String, context: Context)

    fun deleteBind(cpCode: String)

    /**
     * Results arrive through the callback, which the default invokes synchronously.
     */
    fun getCpImportPopup(cpCode: String, callback: ValueCallback2<Any?>)

    fun launchLoading()

    fun isAuthValid(cpCode: String): Boolean

    fun isLightAccountAuthValid(cpCode: String): Boolean

    fun checkBindByConfig(position: String, style: String, pCode: String): String

    fun checkBindByConfigEnSure(position: String, style: String, pCode: String, callback: ValueCallback2<Any?>)

    /**
     * The result is nullable even though the default returns its input unchanged. Callers must
     * handle null.
     */
    fun styleConvert(style: String): String?

    fun getImportCpList(): List<Map<String, Any>>

    /**
     * onSuccess defaults to a no-op, so callers may omit it.
     */
    fun syncAccountInfo(cpCode: String, onSuccess: () -> Unit = {})

    fun unbind(cpCode: String, callback: ValueCallback2<Any?>)
    /**
     * Music cp list.
     */
    fun musicCpList(): List<String>

    /**
     * Map display cp name to cp code.
     */
    fun mapCpNameToCpCode(cpName: String?): String

    /**
     * Map a music channel cp code to a cp name.
     */
    fun mapMusicChannelCpName(cpCode: String): String

    /**
     * Whether the third-party music app of the program is installed.
     */
    fun isAppInstalled(program: MusicProgram?): Boolean

    fun jumpThirdPackage(context: Context, program: MusicProgram)

    fun jump2Download(program: MusicProgram?)

    companion object {
        // Look up the bridge by this constant. It differs from this interface's qualified name.
        const val KEY: String = "com.xiaomi.mico.api.account.ICpAccountBridge"
    }


}
