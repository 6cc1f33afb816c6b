/*
 * Turns a media picker's result Intent into a list of (file path, flag) pairs, with special
 * handling for live photos on some devices. handleResult takes either the single Uri or each clip
 * item in order and passes it to dispatchByDevice. That method picks the vivo, Huawei or default
 * handler, and each handler appends at most one pair to the shared list. The vivo and Huawei
 * handlers try to build a combined live-photo JPEG in the live-photo cache dir through
 * LivePhotoUtils.muxLivePhoto, falling back to the original path flagged true when a step fails.
 * extractMp4 and extractJpg split a file at the MP4 marker for the Huawei route.
 */
package com.xiaomi.mico.module.utils

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.xiaomi.mico.R
import com.xiaomi.mico.common.util.ImageFileUtil
import com.xiaomi.mico.common.util.SystemUtil
import com.xiaomi.mico.common.util.ToastUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livephoto.LivePhotoUtils
import logging.AppLog

object UploadUtil {

    fun handleResult(activity: FragmentActivity, data: Intent, maxSelectable: Int, onSuccess: (ArrayList<Pair<String, Boolean>>) -> Unit) {

        // Runs in the activity's lifecycleScope, so items are handled one after another on the
        // main dispatcher, and the handlers switch to IO for heavy work; if the scope is cancelled
        // before the end, onSuccess is not called.
        activity.lifecycleScope.launch {
            val localMediaList = ArrayList<Pair<String, Boolean>>()

            // 单选处理
            if (data.clipData == null) {
                if (data.data != null) {
                    dispatchByDevice(activity, localMediaList, data.data!!)
                }
                // onSuccess fires even with an empty list when the Intent carries neither clipData
                // nor data.
                onSuccess.invoke(localMediaList)
                return@launch
            }

            // 选择图片数量，超过上线时提示
            val itemCount = data.clipData?.itemCount ?: 0
            // Going over the limit only shows a toast; all itemCount items are still processed
            // below, so the list can hold more than maxSelectable entries.
            if (itemCount > maxSelectable) {
                ToastUtil.showToastDefault(activity.getString(R.string.select_photos_max_toast, maxSelectable))
            }
            for (index in 0 until itemCount) {
                val item = data.clipData?.getItemAt(index)
                // 获取到该图片或者视频的 uri
                val imageUri = item?.uri
                if (imageUri != null) {
                    // Items with a null Uri are skipped, and a handler adds nothing when the path
                    // cannot be resolved, so the list can end up shorter than itemCount.
                    dispatchByDevice(activity, localMediaList, imageUri)
                }
            }
            onSuccess.invoke(localMediaList)

        }

    }

    /**
     * Vivo is checked before Huawei; any device matching neither goes to handleDefaultData whether
     * or not isDefaultDevice holds.
     */
    private suspend fun dispatchByDevice(activity: FragmentActivity, localMediaList: ArrayList<Pair<String, Boolean>>, imageUri: Uri) {
        if (SystemUtil.isVivo()) {
            // vivo使用其他的方式
            handleVivoData(activity, localMediaList, imageUri)
        } else if (SystemUtil.isHuawei()) {
            handleHuaWeiData(activity, localMediaList, imageUri)
        } else if (SystemUtil.isDefaultDevice()) {
            // 其他设备使用默认的方式
            handleDefaultData(activity, localMediaList, imageUri)
        } else {
            handleDefaultData(activity, localMediaList, imageUri)
        }
    }

    /**
     * Keeps the bytes that come before the embedded MP4 part; unlike extractMp4, read and write
     * exceptions are not caught and reach the caller.
     */
    fun extractJpg(jpgPath: String, outputJpgPath: String): Boolean {

        //  从jpgPath中读取数据
        val data = File(jpgPath).readBytes()

        //  MP4的fileType标记 "ftyp"
        val fileType = byteArrayOf(102, 116, 121, 112)

        //  找到fileType在data中的开始位置，开始位置使用startIndex
        // 从4开始，到data的长度-4(fileType需要4个byte)，开始循环data
        var startIndex = -1
        // Scanning starts at offset 4 so that i - 4 is never negative, and the first match wins.
        for (i in 4 until data.size - fileType.size) {
            // 每一次循环对比fileType是否和data中的数据一致
            var found = true
            for (j in fileType.indices) {
                if (data[i + j] != fileType[j]) {
                    // 如果不是，中断循环，更新found为false
                    found = false
                    break
                }
            }
            if (found) {
                // The four bytes before the marker belong to the MP4 part, so the cut is made
                // there: a marker found at i = 10 gives startIndex 6.
                startIndex = i - 4
                break
            }
        }
        // 如果找到了，就从data开头到startIndex写入到outputJpgPath
        if (startIndex > 0) {
            // With startIndex 6, bytes 0 to 5 are written; startIndex 0 fails the check above, so
            // an empty file is never produced.
            File(outputJpgPath).writeBytes(data.copyOfRange(0, startIndex))
            return true
        }
        return false
    }

    /**
     * Mirrors extractJpg but writes from startIndex to the end of data; any exception, including
     * an I/O failure, is logged and reported as false.
     */
    fun extractMp4(jpgPath: String, outputMp4Path: String): Boolean {
        try {
            //  从jpgPath中读取数据
            val data = File(jpgPath).readBytes()

            //  MP4的fileType标记 "ftyp"
            val fileType = byteArrayOf(102, 116, 121, 112)

            //  找到fileType在data中的开始位置，开始位置使用startIndex
            // 从4开始，到data的长度-4(fileType需要4个byte)，开始循环data
            var startIndex = -1
            for (i in 4 until data.size - fileType.size) {
                // 每一次循环对比fileType是否和data中的数据一致
                var found = true
                for (j in fileType.indices) {
                    if (data[i + j] != fileType[j]) {
                        // 如果不是，中断循环，更新found为false
                        found = false
                        break
                    }
                }
                if (found) {
                    startIndex = i - 4
                    break
                }
            }
            // 如果找到了，就从startIndex到data最后写入到outputMp4Path
            if (startIndex >= 0) {
                // startIndex 0 is accepted here, so a marker at offset 4 copies the whole file
                // from byte 0.
                File(outputMp4Path).writeBytes(data.copyOfRange(startIndex, data.size))
                return true
            }
            return false
        } catch (e: Exception) {
            AppLog.main.error("extractMp4FromJpg exception: ${e.message}")
            return false
        }
    }

    private fun handleDefaultData(activity: FragmentActivity, localMediaList: ArrayList<Pair<String, Boolean>>, imageUri: Uri) {

        // The Boolean in the pair is the negation of isLivePhoto, so live photos are added with
        // false and ordinary images with true; an unresolved path adds nothing.
        val isLivePhoto = LivePhotoUtils.isLivePhoto(activity, imageUri)

        val path = ImageFileUtil.getPath(activity, imageUri)
        if (path == null) {
            AppLog.main.error("handleDefaultData path is null, imageUri: $imageUri")
            return
        }

        AppLog.main.info("isLivePhoto: $isLivePhoto, path: $path")
        localMediaList.add(Pair(path, !isLivePhoto))
    }

    private suspend fun handleHuaWeiData(activity: FragmentActivity, localMediaList: ArrayList<Pair<String, Boolean>>, imageUri: Uri) {
        val path = ImageFileUtil.getPath(activity, imageUri)
        if (path == null) {
            AppLog.main.error("handleHuaWeiData path is null, imageUri: $imageUri")
            return
        }

        // Output names come from the current millisecond in the live-photo cache dir. The MP4 is
        // extracted first, the JPEG part only after that succeeds, and then both are muxed into a
        // third file.
        val mp4Output = getLivePhotoCacheDir().toString() + File.separator + System.currentTimeMillis() + ".mp4"
        // 先导出MP4文件为mp4Output中
        val mp4Result = withContext(Dispatchers.IO) {
            extractMp4(path, mp4Output)
        }
        AppLog.main.info("extractMp4FromJpg result: $mp4Result, mp4Output: $mp4Output")

        if (!mp4Result) {
            // 提取MP4失败，直接添加原路径的质量
            localMediaList.add(Pair(path, true))
            return
        }

        // 导出JPG文件为jpgOutput中
        val jpgOutput = getLivePhotoCacheDir().toString() + File.separator + System.currentTimeMillis() + ".jpg"
        val jpgResult =  withContext(Dispatchers.IO) {
            extractJpg(path, jpgOutput)
        }
        AppLog.main.info("extractJpgWithoutMp4 result: $jpgResult, jpgOutput: $jpgOutput")

        if (!jpgResult) {
            // 提取JPG失败，直接添加原路径的质量
            localMediaList.add(Pair(path, true))
            return
        }

        val output = getLivePhotoCacheDir().toString() + File.separator + System.currentTimeMillis() + ".jpg"
        // The temporary files are turned into Uris through getUriFromPath, because muxLivePhoto
        // takes Uris rather than paths.
        val outputUri = getUriFromPath(activity, output)
        val jpgUri = getUriFromPath(activity, jpgOutput)
        val mp4Uri = getUriFromPath(activity, mp4Output)
        val result = withContext(Dispatchers.IO) {
            LivePhotoUtils.muxLivePhoto(activity, jpgUri, mp4Uri, 0, outputUri, false)
        }
        AppLog.main.info("muxLivePhoto result: $result, output: $output")
        if (!result) {
            // 合成失败的时候添加原路径的链接
            localMediaList.add(Pair(path, true))
            return
        }

        // Only a successful mux adds the new file, with false, matching how handleDefaultData
        // marks live photos.
        localMediaList.add(Pair(output, false))

    }


    private suspend fun handleVivoData(activity: FragmentActivity, localMediaList: ArrayList<Pair<String, Boolean>>, imageUri: Uri) {
        val path = ImageFileUtil.getPath(activity, imageUri)
        if (path == null) {
            AppLog.main.error("handleVivoData file is null, imageUri: $imageUri")
            return
        }

        // Derives the companion video by replacing every case-sensitive ".jpg" in the path, so
        // /DCIM/IMG_1.jpg becomes /DCIM/IMG_1.mp4; a path ending in .JPG or another extension
        // stays unchanged, fails the check below and falls back to the original.
        val mp4Path = path.replace(".jpg", ".mp4", ignoreCase = false)
        if (!mp4Path.endsWith(".mp4")) {
            // 视频文件不为mp4格式时
            localMediaList.add(Pair(path, true))
            AppLog.main.error("handleVivoData file is not end with jpg")
            return
        }

        // 视频文件的URI
        val videoFile = File(mp4Path)
        val mp4Uri = getUriFromFile(activity, videoFile)

        // 视频文件需要存在
        if (!videoFile.exists()) {
            localMediaList.add(Pair(path, true))
            return
        }

        val livePhotoDir = getLivePhotoCacheDir()
        if (livePhotoDir == null) {
            localMediaList.add(Pair(path, true))
            AppLog.main.error("handleVivoData live photo dir is null")
            return
        }

        // An unreadable video is only logged; muxing still proceeds, and a failure there falls
        // back to the original path.
        if (!videoFile.canRead()) {
            AppLog.main.error("handleVivoData file can not read")
        }

        val file = livePhotoDir.toString() + File.separator + System.currentTimeMillis() + ".jpg"
        val outputUri = getUriFromPath(activity, file)

        val result = withContext(Dispatchers.IO) {
            // Unlike the Huawei route, the picked Uri itself is passed as the image, together with
            // the Uri of the neighbouring MP4.
            LivePhotoUtils.muxLivePhoto(activity, imageUri, mp4Uri, 0, outputUri, false)
        }
        AppLog.main.info("muxLivePhoto result: $result, output: $file")
        if (!result) {
            // 合成失败的时候添加原路径的链接
            localMediaList.add(Pair(path, true))
            return
        }

        localMediaList.add(Pair(file, false))
    }

    /**
     * FileProvider throws IllegalArgumentException when the file lies outside the provider's
     * configured paths; the fallback then returns a plain file Uri built from the same path.
     */
    fun getUriFromPath(activity: FragmentActivity, path: String): Uri {
        return try {
            FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.fileprovider",
                File(path)
            )
        } catch (e: IllegalArgumentException) {
            // 如果FileProvider失败,尝试直接从文件创建URI
            AppLog.main.error("getUriFromFilePath failed, path: $path, error: ${e.message}")
            Uri.fromFile(File(path))
        }
    }

    /**
     * Works like getUriFromPath but takes a File directly; the vivo handler uses it for the
     * companion video.
     */
    fun getUriFromFile(activity: FragmentActivity, file: File): Uri {
        return try {
            FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.fileprovider",
                file
            )
        } catch (e: IllegalArgumentException) {
            // 如果FileProvider失败,尝试直接从文件创建URI
            AppLog.main.error("getUriFromFilePath failed, file: " + file.path + ", error: " + e.message)
            Uri.fromFile(file)
        }
    }

}
