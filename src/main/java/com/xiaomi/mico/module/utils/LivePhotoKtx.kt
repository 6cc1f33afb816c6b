/*
 * Maps a string key to cached live-photo files under the app cache's "live_photo" directory, using
 * "<key>.jpg" for the image and "<key>.mp4" for the video. Every path helper returns null when
 * that directory cannot be created. setIsLivePhoto downloads an upload through Glide off the main
 * thread and checks it with LivePhotoUtils. It then stores the result on the upload object and
 * shows or hides a corner badge. getMD5 hashes a file on the IO dispatcher into a 32-character
 * lowercase hex string.
 */
package com.xiaomi.mico.module.utils

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.diagnostics.LogChannels
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.xiaomi.mico.R
import com.xiaomi.mico.api.model.LocalAlbum
import com.xiaomi.mico.application.MicoApplication
import com.xiaomi.mico.utils.setVisible
import livephoto.LivePhotoUtils
import uploadcache.UploadCacheKey
import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 动态照片路径相关的扩展函数和工具方法
 * 统一管理动态照片的文件路径和缓存逻辑
 */

/**
 * 获取动态照片缓存目录
 *
 * @return 缓存目录，如果不存在且创建失败则返回 null
 */
fun getLivePhotoCacheDir(): File? {
    val baseDir = File(MicoApplication.globalContext.cacheDir, "live_photo")
    // The directory is created lazily on first use; null is returned only when it is missing and
    // mkdirs fails.
    if (!baseDir.exists() && !baseDir.mkdirs()) {
        return null
    }
    return baseDir
}

/**
 * 获取动态照片图片文件路径
 *
 * @return 动态照片图片文件路径，如果缓存目录不可用则返回 null
 */
fun String.getLivePhotoImagePath(): String? {
    return this.getLivePhotoImageFile()?.absolutePath
}

/**
 * 获取动态照片图片文件（缓存目录下的 "<字符串>.jpg"）
 *
 * @return 动态照片图片文件，如果缓存目录不可用则返回 null
 */
fun String.getLivePhotoImageFile(): File? {
    // The receiver is used verbatim as the file name, so "abc" maps to ".../live_photo/abc.jpg".
    val cacheDir = com.xiaomi.mico.module.utils.getLivePhotoCacheDir() ?: return null
    return File(cacheDir, "$this.jpg")
}

/**
 * 获取动态照片视频文件路径
 *
 * @return 动态照片视频文件路径，如果缓存目录不可用则返回 null
 */
fun String.getLivePhotoVideoPath(): String? {
    return this.getLivePhotoVideoFile()?.absolutePath
}

/**
 * 获取动态照片视频文件（缓存目录下的 "<字符串>.mp4"）
 *
 * @return 动态照片视频文件，如果缓存目录不可用则返回 null
 */
fun String.getLivePhotoVideoFile(): File? {
    val cacheDir = com.xiaomi.mico.module.utils.getLivePhotoCacheDir() ?: return null
    return File(cacheDir, "$this.mp4")
}

/**
 * 检查动态照片视频文件是否存在
 *
 * @return 是否存在动态照片视频文件
 */
fun String.hasLivePhotoVideo(): Boolean {
    // This also reports false when the cache directory is unavailable, not only when the file is
    // missing.
    return this.getLivePhotoVideoFile()?.exists() ?: false
}

/**
 * 下载图片并判断是否为 LivePhoto，记录结果并显示角标
 *
 * @param cornerImageView LivePhoto 角标
 * @param url 图片对象
 */
fun setIsLivePhoto(cornerImageView: ImageView, url: LocalAlbum.UploadObjectDef) {
    // lifecycleScope needs a FragmentActivity; for any other context the call returns silently.
    // The launched work is cancelled when the activity is destroyed.
    val activity = findActivity(cornerImageView) as? FragmentActivity ?: return
    activity.lifecycleScope.launch {
        val logger = LogChannels.photoLogger

        val file = try {
            // Glide's submit().get() blocks until the download finishes, so it runs on the IO
            // dispatcher.
            withContext(Dispatchers.IO) {
                Glide.with(activity)
                    .download(UploadCacheKey.of(url))
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get()
            }
        } catch (e: Exception) {
            logger.error("Glide exception: ${e.message}")
            // A failed download is logged and ends the coroutine, leaving the badge and the
            // isLivePhoto flag untouched.
            null
        } ?: return@launch

        val isLivePhoto = LivePhotoUtils.isLivePhoto(activity, file.absolutePath)
        logger.info("isLivePhoto: $isLivePhoto, url: ${url.url}, file: ${file.absolutePath}")
        // This code runs back on the scope's main dispatcher, so the view can be updated directly.
        url.isLivePhoto = isLivePhoto
        cornerImageView.setVisible(isLivePhoto)

        if (isLivePhoto) {
            Glide.with(cornerImageView.context)
                .load(R.drawable.ic_live_photo_pre)
                .into(cornerImageView)
        }
    }
}

/**
 * 查找 View 所属的 Activity
 */
fun findActivity(view: View): Activity? {
    var ctx = view.context
    // Walks the chain of wrapped contexts. It stops with null when it reaches a base that is
    // neither an Activity nor a wrapper, such as the application context.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

/**
 * 计算文件 MD5
 *
 * @return 文件的 MD5 值（如果计算失败则返回空字符串）
 */
suspend fun File.getMD5(): String = withContext(Dispatchers.IO) {
    try {
        // Any I/O or digest failure is logged, and an empty string is returned instead of being
        // thrown.
        computeMd5Hex(this@getMD5)
    } catch (e: Exception) {
        e.printStackTrace()
        LogChannels.photoLogger.error("get md5 exception: ${e.message}")
        ""
    }
}

private fun computeMd5Hex(file: File): String {
    val digest = MessageDigest.getInstance("MD5")
    FileInputStream(file).use { fileInputStream ->
        var buffer = ByteArray(4096)
        var bytesRead = fileInputStream.read(buffer)
        // read returns -1 at end of file, and only the bytesRead bytes are hashed because the last
        // chunk may be partial.
        while (bytesRead != -1) {
            digest.update(buffer, 0, bytesRead)
            bytesRead = fileInputStream.read(buffer)
        }
    }
    // Signum 1 keeps the value positive. toString(16) drops leading zeros, so padStart restores
    // them; a digest starting with byte 0x0f yields "0f…" rather than "f…".
    val bigInteger = BigInteger(1, digest.digest())
    return bigInteger.toString(16).padStart(32, '0')
}
