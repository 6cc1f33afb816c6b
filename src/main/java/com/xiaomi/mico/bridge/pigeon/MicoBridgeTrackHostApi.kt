/*
 * Declares the tracking calls Dart can make into native code and wires each one to its own
 * BasicMessageChannel. setUp registers six handlers, one per method. Each channel is named from a
 * fixed prefix plus the method name and an optional suffix, and all of them use the shared
 * PigeonCodec. Each handler casts the incoming list to typed arguments, calls the api, and replies
 * with a one-element list holding null on success or the result of ThrowableUtils.describe on
 * failure. Passing a null api clears every handler instead.
 */
package com.xiaomi.mico.bridge.pigeon

import app.error.ThrowableUtils

/**
 * 埋点能力 HostApi: Dart 调
 *   - dialogShow
 *   - dialogClick
 *   - pageExpose
 *   - itemShow
 *   - itemClick
 *   - trackCustom
 */
interface MicoBridgeTrackHostApi {

  fun dialogShow(params: DialogTrackParams)

  fun dialogClick(params: DialogTrackParams)

  fun pageExpose(params: PageExposeParams)

  fun itemShow(params: ItemTrackParams)

  fun itemClick(params: ItemTrackParams)

  fun trackCustom(eventName: String, extra: Map<String?, Any?>)

  /**
   * codec is built lazily on first use and shared by every channel that setUp creates.
   */
  companion object {
    /** The codec used by MicoBridgeTrackHostApi. */
    val codec: io.flutter.plugin.common.MessageCodec<Any?> by lazy { PigeonCodec() }

    /** Sets up an instance of `MicoBridgeTrackHostApi` to handle messages through the `binaryMessenger`. */
    @Suppress("UNCHECKED_CAST")
    fun setUp(binaryMessenger: io.flutter.plugin.common.BinaryMessenger, api: MicoBridgeTrackHostApi?, messageChannelSuffix: String = "") {
      // An empty suffix leaves channel names unchanged; a suffix "a" appends ".a", so the
      // dialogShow channel ends in dialogShow.a and several api instances can sit on one
      // messenger.
      val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
      run {
        val channel = io.flutter.plugin.common.BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.mico_bridge.MicoBridgeTrackHostApi.dialogShow$separatedMessageChannelSuffix", codec)
        if (api != null) {
          // The message must be a list whose first element the codec already decoded into
          // DialogTrackParams; a wrong type throws before the try, so it is not turned into an
          // error reply.
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val paramsArg = args[0] as DialogTrackParams
            var wrapped: List<Any?>
            try {
              api.dialogShow(paramsArg)
              // A single null element signals success with no return value.
              wrapped = listOf<Any?>(null)
            } catch (exception: Throwable) {
              // Catching Throwable means any failure inside the api becomes an error reply to Dart
              // instead of escaping the handler.
              wrapped = ThrowableUtils.describe(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          // With a null api the handler is removed, so this channel stops answering.
          channel.setMessageHandler(null)
        }
      }
      run {
        // Same shape as dialogShow, differing only in the channel name and the api method called.
        val channel = io.flutter.plugin.common.BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.mico_bridge.MicoBridgeTrackHostApi.dialogClick$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val paramsArg = args[0] as DialogTrackParams
            var wrapped: List<Any?>
            try {
              api.dialogClick(paramsArg)
              wrapped = listOf<Any?>(null)
            } catch (exception: Throwable) {
              wrapped = ThrowableUtils.describe(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = io.flutter.plugin.common.BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.mico_bridge.MicoBridgeTrackHostApi.pageExpose$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val paramsArg = args[0] as PageExposeParams
            var wrapped: List<Any?>
            try {
              api.pageExpose(paramsArg)
              wrapped = listOf<Any?>(null)
            } catch (exception: Throwable) {
              wrapped = ThrowableUtils.describe(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = io.flutter.plugin.common.BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.mico_bridge.MicoBridgeTrackHostApi.itemShow$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            // itemShow and itemClick both decode slot 0 as ItemTrackParams.
            val paramsArg = args[0] as ItemTrackParams
            var wrapped: List<Any?>
            try {
              api.itemShow(paramsArg)
              wrapped = listOf<Any?>(null)
            } catch (exception: Throwable) {
              wrapped = ThrowableUtils.describe(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = io.flutter.plugin.common.BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.mico_bridge.MicoBridgeTrackHostApi.itemClick$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            val paramsArg = args[0] as ItemTrackParams
            var wrapped: List<Any?>
            try {
              api.itemClick(paramsArg)
              wrapped = listOf<Any?>(null)
            } catch (exception: Throwable) {
              wrapped = ThrowableUtils.describe(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
      run {
        val channel = io.flutter.plugin.common.BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.mico_bridge.MicoBridgeTrackHostApi.trackCustom$separatedMessageChannelSuffix", codec)
        if (api != null) {
          channel.setMessageHandler { message, reply ->
            val args = message as List<Any?>
            // trackCustom takes two positional arguments, the event name in slot 0 and the extra
            // map in slot 1; both casts are to non-null types, so a null in either slot throws
            // before the api is called.
            val eventNameArg = args[0] as String
            val extraArg = args[1] as Map<String?, Any?>
            var wrapped: List<Any?>
            try {
              api.trackCustom(eventNameArg, extraArg)
              wrapped = listOf<Any?>(null)
            } catch (exception: Throwable) {
              wrapped = ThrowableUtils.describe(exception)
            }
            reply.reply(wrapped)
          }
        } else {
          channel.setMessageHandler(null)
        }
      }
    }
  }
}
