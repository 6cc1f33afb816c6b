/*
 * Unbinds content-provider accounts and drives the surrounding dialog. showUnbindDialog starts
 * getInterceptStatus, which asynchronously stores a per-code redirect flag in interceptStatusMap.
 * jumpToCpPage later reads that flag when opening the CP page. There are two unbind entry points:
 * unbindCpWithCallback dispatches to private branches that report a Boolean through a callback,
 * and unbindCp dispatches to branches that report failure with a toast. The qqMusic branches first
 * fetch bind info and then pick between the bind manager's unbind and an OAuth-info deletion,
 * based on isNotQQProtocol.
 */
package com.xiaomi.mico.account

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import app.api.OperationConfigApi
import com.xiaomi.mico.R
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.model.QQMusicBindInfo
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.launch.startconfig.AppConfigMgr
import com.xiaomi.mico.music.event.MusicEvent
import com.xiaomi.mico.tool.embedded.activity.oauth.XimalayaAuthManager
import app.dialog.MarginBottomSheetDialog
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import logging.Logger3
import app.music.MusicSourceManager
import app.music.QQMusicBindManager
import app.flutter.route.PageRouter
import select.SelectDialog
import select.SelectItem
import select.SelectListener
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * Holds only the most recent check started by getInterceptStatus. A new call replaces the
 * reference without cancelling the earlier job, so the dialog's unbind item can cancel only the
 * job stored last.
 */
private var interceptJob: Job? = null

/**
 * Redirect flags keyed by cpCode. The three keys start as false, so no redirect happens until a
 * check has stored data "1" for that code.
 */
private val interceptStatusMap = mutableMapOf<String, Boolean>(
    "qqMusic" to false,
    "netEaseCloud" to false,
    "kuGou" to false
)

/**
 * 预检查解绑拦截状态
 * 通过协程 + Flow 异步获取拦截状态
 */
fun getInterceptStatus(cpCode: String) {
    // Only these three codes are checked, the same keys that are pre-seeded in interceptStatusMap.
    // Any other code leaves both the map and interceptJob untouched.
    if (cpCode !in listOf("qqMusic", "netEaseCloud", "kuGou")) return
    // flowOn moves only the upstream block to Dispatchers.IO, so the request runs there while
    // onEach and catch run in MainScope. A null data field is dropped by mapNotNull, and any error
    // is only logged; in both cases the previous flag stays. Example: data "1" stores true, and
    // "0" stores false.
    interceptJob = flow {
        val operationConfigApi = ApiManager.getInstance().getService(OperationConfigApi::class.java)
        emit(operationConfigApi.checkUnbindIntercept(cpCode))
    }
        .flowOn(Dispatchers.IO)
        .mapNotNull { it.data }
        .onEach { data ->
            interceptStatusMap[cpCode] = (data == "1")
        }
        .catch { e -> Logger3.info("getInterceptStatus error: ${e.message}") }
        .launchIn(MainScope())
}

/**
 * 统一完成 CP 账号移除后的清理逻辑
 * 清除暗区账号 + 清除订单缓存 + 通知推荐状态
 */
private fun removeCpAccount(cp: String) {
    // Shared success cleanup for the callback branches. Unlike unbindQQMusic and the unbindCp
    // branches, it does not call unBindAccountSetup or notifyCpAccountBindStatus.
    CpAccountManager.clearDarkAccount(cp)
    CpAccountManager.clearMusicOrder()
    EventBus.getDefault().postSticky(MusicEvent.RecommendStateEvent(false, cp))
}

/**
 * 跳转到 CP 主页
 * 根据缓存的拦截状态决定是否重定向
 */
fun jumpToCpPage(context: Context?, cpCode: String, oauthToken: String?) {
    // A code with no stored value falls back to false. Because the check is asynchronous, the
    // value read here is whatever had been stored by the time of the call.
    val needRedirect = interceptStatusMap[cpCode] ?: false
    PageRouter.openCpPage(cpCode, needRedirect = needRedirect, oauthToken = oauthToken)
}

/**
 * 显示解绑确认对话框
 * 弹出 SelectDialog，选项为「解绑」和「重新登录」，并触发拦截状态预检查
 */
fun showUnbindDialog(context: Context, cpCode: String) {
    // Codes outside getAllCpCodes show no dialog. Accepted codes outside getInterceptStatus's
    // three still get the dialog, but with no check run.
    if (cpCode !in CpCodeMapper.getAllCpCodes()) return
    // Started before the dialog is shown, so the flag may already be stored when the first item is
    // tapped.
    getInterceptStatus(cpCode)
    val dialogList = arrayListOf<SelectItem>()
    dialogList.add(object : SelectItem {
        override fun getContent(): String {
            return context.getString(R.string.cp_account_setting_manage_unbind_title)
        }
    })
    dialogList.add(object : SelectItem {
        override fun getContent(): String {
            return context.getString(R.string.common_log_out_and_in)
        }
    })
    // Positions follow the order of dialogList: 0 is the unbind-title item, and 1 is the
    // log-out-and-in item.
    val selectDialog = SelectDialog(context, "", dialogList, object : SelectListener {
        override fun onItemClick(dialog: MarginBottomSheetDialog, view: View, position: Int) {
            if (position == 0) {
                // 点“解绑”时：取消预检查并直接跳转解绑页面
                interceptJob?.cancel()
                // The job was just cancelled, so a result still in flight is never written. The
                // flag passed on is the one already cached, or false if none had arrived.
                jumpToCpPage(context, cpCode, null)
            }
            // 点“重新登录”：仅关闭对话框，不触发任何解绑/登录操作
            dialog.dismiss()
        }
    }, false)
    selectDialog.show()
}

/**
 * 异步解绑单个 CP 账号
 * 根据 CP 类型分发到对应解绑逻辑，通过回调返回结果
 */
fun unbindCpWithCallback(cpCode: String, callback: (Boolean) -> Unit) {
    // Codes without a branch report false at once, without any request.
    when (cpCode) {
        "dedao" -> unbindDedao(callback)
        "kuGou" -> unbindKuGou(callback)
        "ximalaya" -> unbindXimalaya(callback)
        "qqMusic" -> unbindQQ(callback)
        "netEaseCloud" -> unbindNetEase(callback)
        else -> callback.invoke(false)
    }
}

/**
 * On-demand 解绑单个 CP 账号（不带回调通知）
 * 按 CP 类型执行对应的解绑及本地清理
 */
fun unbindCp(cpCode: String) {
    val cpValue = cpCode
    // Only qqMusic, kuGou and netEaseCloud are handled. Any other code does nothing at all, with
    // no toast and no cleanup.
    when (cpValue) {
        "qqMusic" -> unbindQQAccount()
        "kuGou" -> unbindKuGouAccount()
        "netEaseCloud" -> unbindNetEaseAccount()
    }
}

/**
 * 解绑 QQ 音乐账号，成功后执行完整的本地清理
 */
private fun unbindQQAccount() {
    // Errors from fetching the bind info are logged and shown with the same request_failed toast
    // as the other failure paths.
    (QQMusicBindManager.getInstance().getBindInfoObservable() as Observable<QQMusicBindInfo>)
        .subscribe(
            { checkQQBindAndUnbind({ unbindQQMusic() }, it) },
            { Logger3.error("unbindQQAccount getBindInfo error", it); ToastUtil.showToastResId(R.string.request_failed) }
        )
}

/**
 * 解绑酷狗账号：调用 unbindMusicAccount → 成功后清除 + 通知 + 刷新
 */
private fun unbindKuGouAccount() {
    // Cleanup runs on any success payload, including null or false; only onFailure shows the
    // request_failed toast. The bind-status key passed below is "kugou", while the dark account
    // and the event use "kuGou".
    ApiHelper.unbindMusicAccount(
        "YOUR_KUGOU_CLIENT_ID",
        object : ApiRequest.Listener<Boolean?> {
            override fun onSuccess(aBoolean: Boolean?) {
                CpAccountManager.clearDarkAccount("kuGou")
                EventBus.getDefault().postSticky(MusicEvent.RecommendStateEvent(false, "kuGou"))
                AppConfigMgr.instance.unBindAccountSetup()
                MusicSourceManager.notifyCpAccountBindStatus(false, "kugou")
                CpAccountManager.clearMusicOrder()
            }

            override fun onFailure(apiError: ApiError) {
                ToastUtil.showToastResId(R.string.request_failed)
            }
        }
    )
}

/**
 * 解绑网易云音乐账号：调用 unbindMusicAccount → 成功后清除 + 通知 + 刷新
 */
private fun unbindNetEaseAccount() {
    // Follows the same sequence as unbindKuGouAccount, except that notifyCpAccountBindStatus
    // receives "wangyiyun" rather than the cpCode.
    ApiHelper.unbindMusicAccount(
        "YOUR_NETEASE_CLIENT_ID",
        object : ApiRequest.Listener<Boolean?> {
            override fun onSuccess(aBoolean: Boolean?) {
                CpAccountManager.clearDarkAccount("netEaseCloud")
                EventBus.getDefault().postSticky(MusicEvent.RecommendStateEvent(false, "netEaseCloud"))
                AppConfigMgr.instance.unBindAccountSetup()
                MusicSourceManager.notifyCpAccountBindStatus(false, "wangyiyun")
                CpAccountManager.clearMusicOrder()
            }

            override fun onFailure(apiError: ApiError) {
                ToastUtil.showToastResId(R.string.request_failed)
            }
        }
    )
}

// ==================== 私有解绑分支 ====================

/**
 * 解绑 dedao 账号
 */
private fun unbindDedao(callback: (Boolean) -> Unit) {
    // Deletes OAuth info using a client-id string. Any String payload, null included, counts as
    // success and triggers the shared cleanup.
    ApiHelper.deleteOAuthInfo("YOUR_DEDAO_CLIENT_ID",
        object : ApiRequest.Listener<String?> {
            override fun onSuccess(s: String?) {
                removeCpAccount("dedao")
                callback.invoke(true)
            }

            override fun onFailure(apiError: ApiError) {
                callback.invoke(false)
            }
        })
}

/**
 * 解绑酷狗账号
 */
private fun unbindKuGou(callback: (Boolean) -> Unit) {
    // Unlike unbindKuGouAccount, success here skips unBindAccountSetup and
    // notifyCpAccountBindStatus. The Boolean payload is ignored, and the result goes only through
    // the callback.
    ApiHelper.unbindMusicAccount("YOUR_KUGOU_CLIENT_ID",
        object : ApiRequest.Listener<Boolean?> {
            override fun onSuccess(b: Boolean?) {
                removeCpAccount("kuGou")
                callback.invoke(true)
            }

            override fun onFailure(apiError: ApiError) {
                callback.invoke(false)
            }
        })
}

/**
 * 解绑喜马拉雅账号
 */
private fun unbindXimalaya(callback: (Boolean) -> Unit) {
    // Passes the token held by XimalayaAuthManager at call time, in the spot where the dedao
    // branch passes a client id.
    ApiHelper.deleteOAuthInfo(XimalayaAuthManager.getInstance().token,
        object : ApiRequest.Listener<String?> {
            override fun onSuccess(s: String?) {
                removeCpAccount("ximalaya")
                callback.invoke(true)
            }

            override fun onFailure(apiError: ApiError) {
                callback.invoke(false)
            }
        })
}

/**
 * 解绑QQ音乐账号
 */
private fun unbindQQ(callback: (Boolean) -> Unit) {
    (QQMusicBindManager.getInstance().getBindInfoObservable() as Observable<QQMusicBindInfo>)
        .subscribe(
            { unbindQQWithInfo(it, callback) },
            { Logger3.error("unbindQQ getBindInfo error", it); callback.invoke(false) }
        )
}

/**
 * QQ解绑：根据绑定协议选择解绑方式
 */
@SuppressLint("CheckResult")
private fun unbindQQWithInfo(qqMusicBindInfo: QQMusicBindInfo, callback: (Boolean) -> Unit) {
    // When isNotQQProtocol is true, unbinding requires unbindObservable to emit true; an emitted
    // false or an error reports false with no cleanup. Otherwise the info string emitted by
    // qqBindStatusObservable is deleted through unbindQQOAuth.
    if (qqMusicBindInfo.isNotQQProtocol) {
        // 非 QQ 协议，通过 QQMusicBindManager 解绑
        (QQMusicBindManager.getInstance().unbindObservable() as Observable<Boolean>)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isSuccess ->
                    if (isSuccess) {
                        removeCpAccount("qqMusic")
                        callback.invoke(true)
                    } else {
                        callback.invoke(false)
                    }
                },
                { e: Throwable? -> callback.invoke(false) }
            )
    } else {
        // QQ 协议，通过 OAuth 解绑
        (QQMusicBindManager.getInstance().qqBindStatusObservable() as Observable<String>)
            .subscribe(
                { oauthInfo -> unbindQQOAuth(oauthInfo, callback) },
                { e: Throwable? -> callback.invoke(false) }
            )
    }
}

/**
 * OAuth route of the callback path: deletes the given info, then on success runs removeCpAccount
 * before reporting true.
 */
private fun unbindQQOAuth(oauthInfo: String, callback: (Boolean) -> Unit) {
    ApiHelper.deleteOAuthInfo(oauthInfo, object : ApiRequest.Listener<String?> {
        override fun onSuccess(s: String?) {
            removeCpAccount("qqMusic")
            callback.invoke(true)
        }

        override fun onFailure(apiError: ApiError) {
            callback.invoke(false)
        }
    })
}

/**
 * 解绑网易云音乐账号
 */
private fun unbindNetEase(callback: (Boolean) -> Unit) {
    // Mirrors unbindKuGou with the netEaseCloud code. The Boolean payload is not inspected.
    ApiHelper.unbindMusicAccount("YOUR_NETEASE_CLIENT_ID",
        object : ApiRequest.Listener<Boolean?> {
            override fun onSuccess(b: Boolean?) {
                removeCpAccount("netEaseCloud")
                callback.invoke(true)
            }

            override fun onFailure(apiError: ApiError) {
                callback.invoke(false)
            }
        })
}

// ==================== QQ音乐统一解绑处理 ====================

/**
 * 根据绑定协议选择解绑方式，成功后执行 [onUnbind]，失败时提示请求失败
 */
@SuppressLint("CheckResult")
private fun checkQQBindAndUnbind(onUnbind: () -> Unit, qqMusicBindInfo: QQMusicBindInfo) {
    // Same protocol choice as unbindQQWithInfo, but success runs onUnbind (unbindQQMusic when
    // called from unbindQQAccount). Every failure shows request_failed, whether it is a false
    // result, an error or an API failure. Only the unbindObservable result is moved to the main
    // thread; the OAuth deletion starts on whichever thread qqBindStatusObservable emits on.
    if (qqMusicBindInfo.isNotQQProtocol) {
        (QQMusicBindManager.getInstance().unbindObservable() as Observable<Boolean>)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isSuccess ->
                    if (isSuccess) {
                        onUnbind()
                    } else {
                        ToastUtil.showToastResId(R.string.request_failed)
                    }
                },
                { e: Throwable? -> ToastUtil.showToastResId(R.string.request_failed) }
            )
    } else {
        (QQMusicBindManager.getInstance().qqBindStatusObservable() as Observable<String>)
            .subscribe(
                { oauthInfo ->
                    ApiHelper.deleteOAuthInfo(oauthInfo, object : ApiRequest.Listener<String?> {
                        override fun onSuccess(s: String?) {
                            onUnbind()
                        }

                        override fun onFailure(apiError: ApiError) {
                            ToastUtil.showToastResId(R.string.request_failed)
                        }
                    })
                },
                { e: Throwable? -> ToastUtil.showToastResId(R.string.request_failed) }
            )
    }
}

/**
 * QQ音乐解绑成功后的本地清理：
 * - 清除暗区账号与绑定信息
 * - 发送会员状态事件与推荐状态事件
 * - 更新本地账号设置与音乐源绑定状态
 * - 清除点歌缓存并刷新账号信息
 */
private fun unbindQQMusic() {
    // The widest cleanup here: besides the steps shared with the other branches, it clears the
    // stored bind info and posts a sticky FavouriteChangeEvent(true). It also notifies bind status
    // under "xiaowei" and ends with a refreshAccountInfo call whose completion lambda is empty.
    CpAccountManager.clearDarkAccount("qqMusic")
    QQMusicBindManager.getInstance().clearBindInfo()
    EventBus.getDefault().postSticky(MusicEvent.FavouriteChangeEvent(true))
    EventBus.getDefault().postSticky(MusicEvent.RecommendStateEvent(false, "qqMusic"))
    AppConfigMgr.instance.unBindAccountSetup()
    MusicSourceManager.notifyCpAccountBindStatus(false, "xiaowei")
    CpAccountManager.clearMusicOrder()
    CpAccountManager.refreshAccountInfo("qqMusic") {}
}
