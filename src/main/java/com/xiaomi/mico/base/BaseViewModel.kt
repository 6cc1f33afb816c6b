/*
 * Gives subclasses a way to send one-shot UI requests (progress dialogs, toasts and dismissal) as
 * public read-only SharedFlows backed by private mutable ones. Each helper launches a coroutine in
 * viewModelScope that emits into one flow, so callers return at once and pending emits stop when
 * the view model is cleared. Dialog requests are split across three flows by argument type, so a
 * UI must collect each one it supports.
 */
package com.xiaomi.mico.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * 注意：
 * SharedFlow不会缓存数据（StateFlow会），因此收集者会错过在其开始收集之前发送的事件。
 */
open class BaseViewModel : ViewModel() {

    /**
     * Fed by both showProgressDialog() and showProgressDialog(String).
     */
    private val _showProgressDialogStringFlow = MutableSharedFlow<String>()
    val showProgressDialogStringFlow: SharedFlow<String> =
        _showProgressDialogStringFlow.asSharedFlow()

    private val _showProgressDialogIntResFlow = MutableSharedFlow<Int>()
    val showProgressDialogIntResFlow: SharedFlow<Int> =
        _showProgressDialogIntResFlow.asSharedFlow()

    /**
     * Carries the message with the cancelable flag and is fed by the two Boolean overloads.
     */
    private val _showProgressDialogFlow = MutableSharedFlow<Pair<String, Boolean>>()
    val showProgressDialogFlow: SharedFlow<Pair<String, Boolean>> =
        _showProgressDialogFlow.asSharedFlow()

    /**
     * Only ever receives true.
     */
    private val _dismissProgressDialogFlow = MutableSharedFlow<Boolean>()
    val dismissProgressDialogFlow: SharedFlow<Boolean> = _dismissProgressDialogFlow.asSharedFlow()

    private val _showToastStringFlow = MutableSharedFlow<String>()
    val showToastStringFlow: SharedFlow<String> = _showToastStringFlow.asSharedFlow()

    private val _showToastIntResFlow = MutableSharedFlow<Int>()
    val showToastIntResFlow: SharedFlow<Int> = _showToastIntResFlow.asSharedFlow()

    /**
     * Public, unlike the show helpers, so code outside subclasses can close the dialog.
     */
    fun dismissProgressDialog() {
        viewModelScope.launch {
            _dismissProgressDialogFlow.emit(true)
        }
    }

    protected fun showProgressDialog() {
        viewModelScope.launch {
            _showProgressDialogStringFlow.emit("")
        }
    }

    /**
     * With no buffer, emit suspends until every current collector has taken the value.
     */
    protected fun showToast(message: String) {
        viewModelScope.launch {
            _showToastStringFlow.emit(message)
        }
    }

    protected fun showProgressDialog(message: String) {
        viewModelScope.launch {
            _showProgressDialogStringFlow.emit(message)
        }
    }

    protected fun showToast(resId: Int) {
        viewModelScope.launch {
            _showToastIntResFlow.emit(resId)
        }
    }

    protected fun showProgressDialog(resId: Int) {
        viewModelScope.launch {
            _showProgressDialogIntResFlow.emit(resId)
        }
    }

    protected fun showProgressDialog(message: String, cancelable: Boolean) {
        viewModelScope.launch {
            _showProgressDialogFlow.emit(Pair(message, cancelable))
        }
    }

    protected fun showProgressDialog(cancelable: Boolean) {
        viewModelScope.launch {
            _showProgressDialogFlow.emit(Pair("", cancelable))
        }
    }
}
