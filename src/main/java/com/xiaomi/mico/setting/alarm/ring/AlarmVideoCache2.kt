/*
 * Keeps a per-user on-disk cache of alarm videos, with a JSON index in MMKV that maps each file id
 * to its file path. Every public entry point first rejects a blank id. It then reads the index,
 * changes files and the index under one shared lock, and writes the index back. An AlarmVideoCache
 * built from the index with a limit of ten entries reports replaced and evicted entries, and this
 * class deletes their files. Failures are logged and turned into null rather than thrown.
 */
package com.xiaomi.mico.setting.alarm.ring

import android.content.Context
import android.net.Uri
import com.tencent.mmkv.MMKV
import com.xiaomi.mico.api.reminder.AlarmVideoUploadResult
import java.io.File
import java.io.InputStream
import java.security.MessageDigest
import logging.DeviceLogger
import org.json.JSONArray
import org.json.JSONObject

/**
 * Built only through create, so callers get null instead of an exception when the user id is blank
 * or construction fails.
 */
class AlarmVideoCache2 private constructor(
    private val context: Context,
    private val userId: String,
) {
    /**
     * The directory and the MMKV id both use the SHA-256 hex of the user id, so each user gets a
     * separate folder and store and the raw id never appears in a path.
     */
    private val cacheDir = File(context.filesDir, "alarm_video/${cacheKey(userId)}")
    private val store = MMKV.mmkvWithID("alarm_video_cache_${cacheKey(userId)}")

    private val LOG get() = DeviceLogger

    /**
     * Drops the index entry and deletes its file; an unknown id still rewrites the index and logs
     * success.
     */
    fun clear(fileId: String) {
        if (fileId.isBlank()) {
            LOG.w("[DetailPages][AlarmVideoCache][clear] failed reason=emptyFileId")
            return
        }

        synchronized(LOCK) {
            runCatching {
                val cache = readIndex()
                cache.remove(fileId)?.let { entry ->
                    deleteFile(entry.path)
                }
                persistIndex(cache)
            }.onSuccess {
                LOG.i("[DetailPages][AlarmVideoCache][clear] success fileId=${fileId.take(6)}")
            }.onFailure {
                LOG.e("[DetailPages][AlarmVideoCache][clear] failed", it)
            }
        }
    }

    /**
     * Returns a file URI only when the indexed file exists and is non-empty. A missing or
     * zero-length file is treated as stale: it is removed from the index and deleted, and the
     * result is null.
     */
    fun load(fileId: String): AlarmVideoUploadResult? {
        if (fileId.isBlank()) {
            LOG.w("[DetailPages][AlarmVideoCache][load] failed reason=emptyFileId")
            return null
        }

        synchronized(LOCK) {
            return runCatching {
                val cache = readIndex()
                val path = cache.getPath(fileId) ?: return@runCatching null
                val file = File(path)
                if (!file.isFile || file.length() <= 0L) {
                    cache.remove(fileId)
                    persistIndex(cache)
                    deleteFile(path)
                    return@runCatching null
                }
                persistIndex(cache)
                AlarmVideoUploadResult(fileId, Uri.fromFile(file).toString())
            }.onSuccess {
                LOG.i("[DetailPages][AlarmVideoCache][load] result fileId=${fileId.take(6)} hit=${it != null}")
            }.onFailure {
                LOG.e("[DetailPages][AlarmVideoCache][load] failed", it)
            }.getOrNull()
        }
    }

    /**
     * Opens the source through the content resolver and hands the stream to saveStream, which
     * takes the lock. A null stream is turned into an exception, so the result is null.
     */
    fun save(fileId: String, sourceUri: Uri): String? {
        if (fileId.isBlank()) {
            LOG.w("[DetailPages][AlarmVideoCache][save] failed reason=emptyFileId")
            return null
        }

        LOG.i("[DetailPages][AlarmVideoCache][save] start fileId=${fileId.take(6)}")
        return runCatching {
            context.contentResolver.openInputStream(sourceUri)?.use { input ->
                saveStream(fileId, input)
            } ?: throw IllegalStateException("Unable to open alarm video source")
        }.onSuccess {
            LOG.i("[DetailPages][AlarmVideoCache][save] success fileId=${fileId.take(6)} saved=true")
        }.onFailure {
            LOG.e("[DetailPages][AlarmVideoCache][save] failed", it)
        }.getOrNull()
    }

    fun saveStream(fileId: String, source: InputStream): String? {
        if (fileId.isBlank()) {
            LOG.w("[DetailPages][AlarmVideoCache][saveStream] failed reason=emptyFileId")
            return null
        }
        synchronized(LOCK) {
            return writeFile(fileId, source)
        }
    }

    // Copies into a temporary file first, then moves it into place and updates the index.
    private fun writeFile(fileId: String, source: InputStream): String? {
        // Hashing the id gives a fixed 64-character name, because SHA-256 yields 32 bytes and each
        // is printed as two hex digits, so saving the same id again targets the same file.
        val file = File(cacheDir, "${cacheKey(fileId)}.video")
        // The nanoTime suffix keeps temp files for the same id apart, giving names like
        // <key>.video.123456789.tmp.
        val temp = File(cacheDir, "${file.name}.${System.nanoTime()}.tmp")
        return runCatching {
            if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                throw IllegalStateException("Unable to create alarm video cache directory")
            }

            temp.outputStream().buffered().use { output ->
                source.copyTo(output)
            }
            // An empty copy is rejected here, and onFailure then deletes the temp file, so nothing
            // partial is indexed.
            if (temp.length() <= 0L) {
                throw IllegalStateException("Alarm video cache file is empty")
            }
            if (file.exists() && !file.delete()) {
                throw IllegalStateException("Unable to replace alarm video cache file")
            }
            // When the rename fails, the bytes are copied over instead and the temp file is
            // removed.
            if (!temp.renameTo(file)) {
                temp.copyTo(file, overwrite = true)
                temp.delete()
            }

            // Files named by replaced or evicted entries are deleted only after the new index has
            // been persisted.
            val cache = readIndex()
            val result = cache.put(fileId, file.absolutePath)
            persistIndex(cache)
            val replacedPath = result.replacedPath
            // A replaced path equal to the new one is kept, because that file now holds the fresh
            // copy.
            if (replacedPath != null && replacedPath != file.absolutePath) {
                deleteFile(replacedPath)
            }
            result.evicted.forEach { entry ->
                deleteFile(entry.path)
            }
            Uri.fromFile(file).toString()
        }.onFailure {
            temp.delete()
            LOG.e("[DetailPages][AlarmVideoCache][writeFile] failed", it)
        }.getOrNull()
    }

    /**
     * Builds the in-memory index. A missing or blank value gives an empty cache, and unparsable
     * JSON is logged and also treated as empty. Items that are not objects, or that lack a file id
     * or path, are skipped.
     */
    private fun readIndex(): AlarmVideoCache {
        val json = store.decodeString(CACHE_INDEX_KEY)
        if (json.isNullOrBlank()) {
            return AlarmVideoCache(MAX_ENTRIES)
        }
        val entries = runCatching {
            val array = JSONArray(json)
            buildList {
                repeat(array.length()) { index ->
                    val item = array.optJSONObject(index) ?: return@repeat
                    val fileId = item.optString("file_id")
                    val path = item.optString("path")
                    if (fileId.isNotBlank() && path.isNotBlank()) {
                        add(AlarmVideoCache.Entry(fileId, path))
                    }
                }
            }
        }.onFailure {
            LOG.e("[DetailPages][AlarmVideoCache][readIndex] failed", it)
        }.getOrDefault(emptyList())
        return AlarmVideoCache(MAX_ENTRIES, entries)
    }

    private fun persistIndex(cache: AlarmVideoCache) {
        val array = JSONArray()
        cache.getEntries().forEach { entry ->
            array.put(JSONObject()
                .put("file_id", entry.fileId)
                .put("path", entry.path))
        }
        // A rejected write is only logged, so callers carry on even though the stored index may
        // not match the files on disk.
        if (!store.encode(CACHE_INDEX_KEY, array.toString())) {
            LOG.w("[DetailPages][AlarmVideoCache][persistIndex] failed reason=encodeRejected")
        }
    }

    /**
     * Only regular files are deleted. A missing path is ignored, and a failed delete is logged,
     * never thrown, so cleanup cannot abort the caller.
     */
    private fun deleteFile(path: String) {
        runCatching {
            File(path).takeIf { it.isFile }?.let { file ->
                if (!file.delete()) {
                    throw IllegalStateException("Unable to delete alarm video cache file")
                }
            }
        }.onFailure {
            LOG.e("[DetailPages][AlarmVideoCache][deleteFile] failed", it)
        }
    }

    companion object {
        // Shared by all instances so index and file updates never interleave.
        private val LOCK = Any()
        private const val CACHE_INDEX_KEY = "cache_index"

        private const val MAX_ENTRIES = 10

        /**
         * Uses the application context so the instance does not hold on to a shorter-lived context
         * such as an Activity.
         */
        fun create(context: Context, userId: String): AlarmVideoCache2? {
            if (userId.isBlank()) {
                DeviceLogger.w("[DetailPages][AlarmVideoCache][create] failed reason=emptyUser")
                return null
            }
            return runCatching {
                AlarmVideoCache2(context.applicationContext, userId)
            }.onFailure {
                DeviceLogger.e("[DetailPages][AlarmVideoCache][create] failed", it)
            }.getOrNull()
        }

        private fun cacheKey(userId: String): String {
            return MessageDigest.getInstance("SHA-256")
                .digest(userId.toByteArray(Charsets.UTF_8))
                .joinToString("") { byte -> "%02x".format(byte) }
        }
    }
}
