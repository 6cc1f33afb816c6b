/*
 * Declares navigation and device-flow entry points that open pages or start flows for a device ID.
 * Implementations must supply only startUnbindDevice, startSpeechRecord, startToneSetting and
 * startVoiceControl; every other method has a default body. Results come back through callbacks:
 * UnbindCallback for unbinding, ToneListCallback for languages, and ValueCallback2 for the Mesh
 * guide and the K03 privacy outcome.
 */
package com.xiaomi.mico.api.device

import callback.ValueCallback2
import android.content.Context
import com.xiaomi.mico.api.model.AiModel

/**
 * 设备跳转接口
 */
interface IDeviceNavigator {

    companion object {
        /**
         * Holds the interface's fully qualified name as a string.
         */
        const val KEY = "com.xiaomi.mico.api.device.IDeviceNavigator"
    }

    /** 启动解绑设备流程 */
    fun startUnbindDevice(context: Context, deviceId: String, callback: UnbindCallback? = null)

    /** 启动语音识别采集 */
    fun startSpeechRecord(context: Context)

    /** 启动 AVoIP 呼叫 */
    fun executeVoipCall(context: Context, deviceId: String, isVideo: Boolean) {}

    /** 准备 VoIP 呼叫，默认返回 false */
    fun prepareVoipCall(context: Context, deviceId: String): Boolean = false

    /** 判断当前设备是否应显示语言设置 */
    fun shouldShowCurrentTone(deviceId: String): Boolean = false

    /** 展示组合配置页 */
    fun showCombinationConfig(context: Context, deviceId: String) {}

    /** 打开语言设置页面 */
    fun startToneSetting(context: Context, deviceId: String)

    /** 打开语音控制页面 */
    fun startVoiceControl(context: Context, deviceId: String)

    /** 拉取语言列表 */
    fun loadToneList(deviceId: String, callback: ToneListCallback) {}

    /**
     * These are the outcomes requestK03PrivacyAuth can report; the default implementation always
     * reports ALREADY_AGREED.
     */
    enum class K03PrivacyAuthResult {
        ALREADY_AGREED,
        JUST_AGREED,
        REJECTED,
    }

    /**
     * The default loadToneList calls neither method, so a caller gets no result unless an
     * implementation overrides it.
     */
    interface ToneListCallback {
        fun onSuccess(languages: List<AiModel.Language>)
        fun onFailure(error: Throwable)
    }

    /** 展示启用 Mesh 的引导，默认直接回调 true */
    fun showEnableMeshGuide(context: Context, callback: ValueCallback2<Boolean>) {
        // Runs synchronously before the method returns, so the callback fires on the caller's
        // thread.
        callback.invoke(true)
    }
    /** 打开添加 Mesh 设备的页面 */
    fun showAddMeshDevice(context: Context) {}

    /** 启动儿童隐私协议流程 */
    fun startChildPrivacyPolicy(context: Context) {}

    /**
     * 启动儿童隐私授权流程，默认实现直接回调 ALREADY_AGREED。
     *
     * @param context 调用上下文
     * @param jumpToChildrenProfileOnAgreed 同意后是否跳到儿童档案页
     * @param onResult 授权完成回调，参数为 K03PrivacyAuthResult
     */
    fun requestK03PrivacyAuth(
            context: Context,
            jumpToChildrenProfileOnAgreed: Boolean = false,
            onResult: ValueCallback2<K03PrivacyAuthResult>,
    ) {
        // Reports immediately and ignores jumpToChildrenProfileOnAgreed and context.
        onResult.invoke(K03PrivacyAuthResult.ALREADY_AGREED)
    }

    /**
     * 标记儿童隐私已同意。
     */
    fun onChildPrivacyAgreed(context: Context) {}

    /** 记录设备信息日志 */
    fun logDeviceInfo(deviceId: String) {}

    /**
     * 启动宝贝日程编辑页。
     */
    fun startBabyScheduleEdit(
        context: Context,
        albumId: String,
        albumName: String,
        cpName: String,
        cover: String,
    ) {}

}
