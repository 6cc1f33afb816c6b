/*
 * Shows a session's playlist popup after preloading its tracks, and pulses the triggering view's
 * alpha while keeping it disabled during the preload. The animator is stored in the view's tag so
 * the cleanup helper can find it and cancel it. The work runs in the lifecycle scope of the view's
 * context, and the popup opens only if that owner is still resumed.
 */
package com.xiaomi.mico.music.player

import android.animation.ObjectAnimator
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.xiaomi.mico.music.player.controller.PlayerControllerSession
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import com.xiaomi.mico.music.player.controller.SessionPlaylistProvider
import kotlinx.coroutines.launch
import app.music.player.MusicServiceLocator

/**
 * 显示播放列表加载动画（透明度闪烁）。
 */
private fun startAlphaPulse(view: View): ObjectAnimator {
    // One pulse fades from full to 30% opacity over 500 ms and back, repeating until cancelled.
    return ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.3f).apply {
        duration = 500
        repeatMode = ObjectAnimator.REVERSE
        repeatCount = ObjectAnimator.INFINITE
        start()
    }.also { view.tag = it }
}

/**
 * 停止播放列表加载动画，恢复透明度。
 */
private fun clearLoadingState(view: View) {
    (view.tag as? ObjectAnimator)?.cancel()
    // Overwrites any tag the view held, clearing the stored animator reference.
    view.tag = null
    view.alpha = 1f
}

/**
 * 显示当前会话的播放列表：先预加载再显示，带加载动画。
 * 预加载期间禁用按钮，完成后恢复。
 */
fun showCurrentPlaylistWithLoading(view: View) {
    val session = PlayerSessionPool.currentSession.value ?: return
    showPlaylistWithLoading(view, session)
}

fun showPlaylistWithLoading(view: View, session: PlayerControllerSession) {
    val ps = MusicServiceLocator.instance.getSessionPlayerService() ?: return
    // Returns silently when the context is not a LifecycleOwner, since the coroutine needs its
    // scope.
    val lifecycleOwner = view.context as? LifecycleOwner ?: return
    lifecycleOwner.lifecycleScope.launch {
        view.isEnabled = false
        val animator = startAlphaPulse(view)
        val initialTracks = try {
            SessionPlaylistProvider.preFetch(session, ps)
        } finally {
            animator.cancel()
            clearLoadingState(view)
            view.isEnabled = true
        }
        // Skips the popup when the screen left the resumed state during the preload.
        if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            SessionPlaylistPopup.show(
                view.context, session, uiState = initialTracks,
            )
        }
    }
}
