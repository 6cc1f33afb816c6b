/*
 * Supplies fixed cp code strings and otherwise inert account behaviour: binding, unbinding and
 * loading do nothing, auth checks report false, and callback-style methods answer at once on the
 * calling thread. Both list methods are built from the code getters, so changing a field changes
 * both lists.
 */
package com.xiaomi.mico.api.music

import callback.ValueCallback2

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Fallback implementation for CP account bridge operations.
 * Returns no-op values.
 */
object DefaultCpAccountBridge : ICpAccountBridge {
    private val cpQQ = "qqMusic"
    private val cpNE = "netEaseCloud"
    private val cpKG = "kuGou"
    private val cpXMLY = "ximalaya"
    private val cpDEDAO = "dedao"

    override fun getCpQQ(): String = cpQQ

    override fun getCpNE(): String = cpNE

    override fun getCpKG(): String = cpKG

    override fun getCpXMLY(): String = cpXMLY

    override fun getCpDEDAO(): String = cpDEDAO

    /**
     * Returns all five codes in this fixed order; musicCpList reuses only the first three.
     */
    override fun cpList(): List<String> = listOf(getCpQQ(), getCpNE(), getCpKG(), getCpXMLY(), getCpDEDAO())

    /**
     * Returns the same shared LiveData for every cp code, and it never receives a value; object
     * properties are initialised before any method can run, so its later declaration is fine.
     */
    override fun getAccountInfo(cpCode: String): LiveData<*> = emptyAccount

    override fun startCpBind(cpCode: String, context: Context) = Unit

    override fun deleteBind(cpCode: String) = Unit

    /**
     * Invokes the callback synchronously with null, before this method returns.
     */
    override fun getCpImportPopup(cpCode: String, callback: ValueCallback2<Any?>) = callback.invoke(null)

    override fun launchLoading() = Unit

    override fun isAuthValid(cpCode: String): Boolean = false

    override fun isLightAccountAuthValid(cpCode: String) = false

    override fun checkBindByConfig(position: String, style: String, pCode: String): String = ""

    override fun checkBindByConfigEnSure(
        position: String,
        style: String,
        pCode: String,
        callback: ValueCallback2<Any?>
    ) {
        callback.invoke("")
    }

    /**
     * Returns the input unchanged, narrowing the interface's nullable result to non-null.
     */
    override fun styleConvert(style: String): String = style

    override fun getImportCpList(): List<Map<String, Any>> = emptyList()

    /**
     * Calls onSuccess immediately without syncing anything.
     */
    override fun syncAccountInfo(cpCode: String, onSuccess: () -> Unit) = onSuccess.invoke()

    /**
     * Reports false to the callback at once.
     */
    override fun unbind(cpCode: String, callback: ValueCallback2<Any?>) = callback.invoke(false)

    override fun musicCpList(): List<String> = listOf(getCpQQ(), getCpNE(), getCpKG())

    override fun mapCpNameToCpCode(cpName: String?): String = ""

    override fun mapMusicChannelCpName(cpCode: String): String = ""

    /**
     * Reports true for any program, including null, while jumpThirdPackage does nothing.
     */
    override fun isAppInstalled(program: MusicProgram?): Boolean = true

    override fun jumpThirdPackage(context: Context, program: MusicProgram) = Unit

    override fun jump2Download(program: MusicProgram?) = Unit

    private val emptyAccount = MutableLiveData<Any?>()
}
