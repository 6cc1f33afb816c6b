/*
 * Drives a Flutter page's native lifecycle from push, show, hide and pop callbacks and exposes it
 * as a LifecycleOwner. onPagePush moves INITIALIZED to STARTED, registers with EventBus and starts
 * collecting this page's channel events in lifecycleScope. onPageShow and onPageHide switch
 * between STARTED and RESUMED, and onPagePop moves to DESTROYED, which also ends that collection.
 * A callback that arrives in the wrong state is logged and ignored, so repeated or out-of-order
 * calls change nothing. Work queued with runWhenShown runs on the next show and is dropped on pop.
 */
package com.xiaomi.mico.flutter.proxy.pages

import proxy.PageProxy
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import app.diagnostics.LogChannels
import com.xiaomi.mico.flutter.channel.MicoChannel
import com.xiaomi.mico.flutter.container.FlutterHostActivity
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBusException

abstract class BasePageProxy(
    val context: Context,
    private val channelName: String,
    val arguments: Map<String, Any?>?
) : PageProxy, LifecycleOwner {

  /**
   * Created on first use, which is the event subscription in onPagePush or a sendDataEvent call.
   */
  private val channel by lazy { MicoChannel(channelName) }
  private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

  /**
   * Null until runWhenShown first queues work; emptied by onPageShow and set back to null by
   * onPagePop.
   */
  private var pendingRunnables: MutableList<Runnable>? = null
  private var popSent = false
  /**
   * Null until setHiddenOverride is called; after that it replaces isHiddenByDefault in
   * applyTemporaryHidden.
   */
  private var temporaryHidden: Boolean? = null

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
  }

  protected open fun onDataEvent(args: Map<String, Any?>) {

  }

  protected open fun onTrackEvent(args: Map<String, Any?>) {

  }

  protected open fun isHiddenByDefault(): Boolean {
    return hiddenOnStart()
  }

  private fun applyTemporaryHidden() {
    // With an override the controller receives its negation (override true gives false); without
    // one it receives isHiddenByDefault() unchanged.
    val hidden = temporaryHidden?.not() ?: isHiddenByDefault()
    (context as? FlutterHostActivity)?.playerController?.setTemporaryHidden(hidden)
  }

  private fun moveToDestroyed() {
    try {
      if (lifecycleRegistry.currentState == Lifecycle.State.INITIALIZED) {
        // 页面可能从未进入过STARTED状态，先转到CREATED，避免下面的转移抛出异常
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
      }
      lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    } catch (e: Throwable) {
      // A failure is only logged, so onPagePop still goes on to drop queued work and unregister.
      LogChannels.flutterPageLogger.error("${javaClass.simpleName} moveToDestroyed failed", e)
    }
  }

  override fun onPagePop() {
    // A second pop returns here, so the cleanup below runs once per instance.
    if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
      LogChannels.flutterPageLogger.warn("${javaClass.simpleName} onPagePop already destroyed")
      return
    }
    LogChannels.flutterPageLogger.info("${javaClass.simpleName} onPagePop, state=${lifecycleRegistry.currentState}")
    moveToDestroyed()
    // Queued runnables are discarded without running once the page is popped.
    pendingRunnables?.clear()
    pendingRunnables = null
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
  }

  override fun onPageHide() {
    // Only a shown page can be hidden; a hide before the first show or after pop is ignored.
    if (lifecycleRegistry.currentState != Lifecycle.State.RESUMED) {
      LogChannels.flutterPageLogger.warn("${javaClass.simpleName} onPageHide ignored, state=${lifecycleRegistry.currentState}")
      return
    }
    LogChannels.flutterPageLogger.info("${javaClass.simpleName} onPageHide")
    lifecycleRegistry.currentState = Lifecycle.State.STARTED
  }

  override fun onPageShow() {
    if (lifecycleRegistry.currentState != Lifecycle.State.STARTED) {
      LogChannels.flutterPageLogger.warn("${javaClass.simpleName} onPageShow ignored, state=${lifecycleRegistry.currentState}")
      return
    }
    LogChannels.flutterPageLogger.info("${javaClass.simpleName} onPageShow")
    lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    // The player's hidden state is reapplied on every show, before queued work runs.
    applyTemporaryHidden()
    // Runs in queue order; the list is emptied but kept for later runWhenShown calls.
    pendingRunnables?.forEach(Runnable::run)
    pendingRunnables?.clear()
  }

  fun isResumed() = lifecycleRegistry.currentState == Lifecycle.State.RESUMED

  /**
   * True from construction until pop, including before onPagePush.
   */
  override fun isReady() = lifecycleRegistry.currentState != Lifecycle.State.DESTROYED

  protected fun runWhenShown(runnable: Runnable) {
    if (isResumed()) {
      runnable.run()
    } else {
      if (pendingRunnables == null) {
        pendingRunnables = mutableListOf()
      }
      pendingRunnables?.add(runnable)
    }
  }

  override fun onPagePush() {
    // Only the first push is honored, so the subscriptions below are set up at most once per
    // instance.
    if (lifecycleRegistry.currentState != Lifecycle.State.INITIALIZED) {
      LogChannels.flutterPageLogger.warn("${javaClass.simpleName} onPagePush ignored, state=${lifecycleRegistry.currentState}")
      return
    }
    LogChannels.flutterPageLogger.info("${javaClass.simpleName} onPagePush")
    lifecycleRegistry.currentState = Lifecycle.State.STARTED
    // EventBus throws EventBusException when the registering class has no @Subscribe methods; that
    // case is swallowed so subclasses without subscribers still push.
    try {
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this)
      }
    } catch (e: EventBusException) {
    }
    // The catch sits downstream of onEach, so an exception from a handler is logged and ends this
    // collection; later events for the page are not handled.
    channel.flutterEventFlow().onEach { args ->
      val eventType = args["event_type"] as? String
      if (eventType == null) {
        LogChannels.flutterPageLogger.error("event_type is null, $args")
        return@onEach
      }

      // The routing key is removed before dispatch, e.g. {event_type=data_event, a=1} reaches
      // onDataEvent as {a=1}; other event types are dropped without a log.
      val nArgs = args.filter { it.key !in listOf("event_type") }
      when (eventType) {
        "track_event" -> {
          val eventName = nArgs["eventName"]
          val eventParams = nArgs["eventParams"]
          LogChannels.flutterPageLogger.info("${javaClass.simpleName} trackEvent: eventName=$eventName, params=$eventParams")
          onTrackEvent(nArgs)
        }
        "data_event" -> {
          LogChannels.flutterPageLogger.info("${javaClass.simpleName} dataEvent: $nArgs")
          onDataEvent(nArgs)
        }
      }
    }.catch { e ->
      LogChannels.flutterPageLogger.error(e)
    }.launchIn(lifecycleScope)
  }

  override fun onForeground() {
    LogChannels.flutterPageLogger.info("${javaClass.simpleName} onForeground")
  }

  override fun onBackground() {
    LogChannels.flutterPageLogger.info("${javaClass.simpleName} onBackground")
  }

  override val lifecycle: Lifecycle
    get() = lifecycleRegistry

  fun sendPopEvent() {
    // At most one pop request is sent per instance, however often this is called.
    if (popSent) {
      return
    }
    popSent = true
    MicoChannel.boostNavigation.sendEventToFlutterPairs("event" to "pop")
  }

  protected fun sendDataEvent(args: Map<String, Any?>) {
    // event_type is added last, so it replaces any event_type already in args.
    channel.sendEventToFlutter(args + mapOf("event_type" to "data_event"))
  }

  protected fun setHiddenOverride(hidden: Boolean) {
    temporaryHidden = hidden
    (context as? FlutterHostActivity)?.let {
      if (hidden) {
        // The controller is created only when hiding; when showing, a missing controller stays
        // absent and the call below is skipped.
        it.ensurePlayerController()
      }
      it.playerController?.setTemporaryHidden(!hidden)
    }
  }
}
