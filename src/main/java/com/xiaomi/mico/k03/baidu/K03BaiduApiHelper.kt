/*
 * Wraps the pan.baidu.com REST file API. Each public suspend function builds a GET request and
 * runs it blocking on Dispatchers.IO through one shared OkHttpClient. It then parses the JSON
 * reply and returns a Result instead of throwing. A reply whose errno is not 0 becomes a failure,
 * and any Exception from the network or from JSON parsing is caught and returned as a failure. The
 * three listing calls share one endpoint and request the first 100 entries in ascending order;
 * they differ in the folder parameter and in how entries become BaiduItem values. The caller
 * passes the token to every call, and the calls keep no state between them.
 */
package com.xiaomi.mico.k03.baidu

import app.diagnostics.LogChannels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.net.URLEncoder
import java.util.ArrayList
import java.util.concurrent.TimeUnit

object K03BaiduApiHelper {
    /**
     * One client serves every call, with 15-second connect and read timeouts. The interceptor uses
     * header(), so the User-Agent it sets replaces any value a request already carried.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(Interceptor { chain ->
            chain.proceed(chain.request().newBuilder()
                .header("User-Agent", "pan.baidu.com")
                .build())
        })
        .build()

    /**
     * Both helpers write to the device logger with the same prefix, so every line from this object
     * can be found by that tag.
     */
    private fun logI(msg: String) { LogChannels.deviceLogger.info("K03BaiduApi: $msg") }
    private fun logE(msg: String) { LogChannels.deviceLogger.error("K03BaiduApi: $msg") }

    // Hides the access token before a URL goes to the log.
    private fun maskToken(text: String, token: String): String =
        if (token.isEmpty()) text else text.replace(token, "***")

    /**
     * Asks only for subfolders of dir (folder=1). Each name is the last segment of the entry's
     * path, so "/music/rock" gives "rock". A path that is missing or ends in "/" gives an empty
     * name, and that entry is dropped. Items are folders with size 0, and fs_id becomes a string,
     * "0" when absent.
     */
    suspend fun getFolderList(token: String, dir: String = "/", order: String = "time"): Result<List<BaiduItem>> = withContext(Dispatchers.IO) {
        try {
            // HttpUrl.Builder percent-encodes each query value, so a dir such as "/my music" or an
            // order value can be passed raw.
            val urlStr = HttpUrl.Builder()
                .scheme("https")
                .host("pan.baidu.com")
                .addPathSegments("rest/2.0/xpan/file")
                .addQueryParameter("method", "list")
                .addQueryParameter("access_token", token)
                .addQueryParameter("dir", dir)
                .addQueryParameter("folder", "1")
                .addQueryParameter("order", order)
                .addQueryParameter("desc", "0")
                .addQueryParameter("start", "0")
                .addQueryParameter("limit", "100")
                .build()
            logI("getFolderList dir=$dir order=$order url=${maskToken(urlStr.toString(), token)}")
            val request = Request.Builder().url(urlStr).get().build()
            val response = client.newCall(request).execute()
            val code = response.code
            // A reply with no body is parsed as "{}". That object has no errno, so it takes the
            // failure branch below.
            val body = response.body?.string() ?: "{}"
            logI("getFolderList httpCode=$code body=$body")
            val json = JSONObject(body)
            val errno = json.optInt("errno", -1)
            if (errno != 0) {
                // A reply lacking the field reports errno -1.
                logE("getFolderList failed: errno=$errno")
                // The exception carries the errno. Transport and parse exceptions are instead
                // returned exactly as they were thrown, from the catch below.
                return@withContext Result.failure(BaiduApiException(errno, "获取文件夹列表失败"))
            }
            val list = ArrayList<BaiduItem>()
            val arr = json.optJSONArray("list")
            if (arr != null) {
                for (i in 0 until arr.length()) {
                    // Array elements that are not JSON objects are skipped rather than failing the
                    // whole list.
                    val item = arr.optJSONObject(i) ?: continue
                    val path = item.optString("path", "")
                    val name = path.substringAfterLast("/")
                    if (name.isNotEmpty()) {
                        list.add(BaiduItem(name, path, true, 0L, item.optLong("fs_id", 0).toString()))
                    }
                }
            }
            Result.success(list)
        } catch (e: Exception) {
            // The HTTP status code is only logged. A non-2xx reply is judged by its errno, while a
            // body that is not JSON throws from the JSONObject constructor and ends up here.
            logE("getFolderList failed: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Asks for files only (folder=0). It keeps entries whose server_filename ends in .mp3, .m4a or
     * .wav, and that check is case-sensitive, so "SONG.MP3" is dropped. The filter runs after the
     * 100-entry limit, so the result can be shorter than 100 even when the folder holds more
     * audio.
     */
    suspend fun getAudioList(token: String, dir: String = "/", order: String = "time"): Result<List<BaiduItem>> = withContext(Dispatchers.IO) {
        try {
            val urlStr = HttpUrl.Builder()
                .scheme("https")
                .host("pan.baidu.com")
                .addPathSegments("rest/2.0/xpan/file")
                .addQueryParameter("method", "list")
                .addQueryParameter("access_token", token)
                .addQueryParameter("dir", dir)
                .addQueryParameter("folder", "0")
                .addQueryParameter("order", order)
                .addQueryParameter("desc", "0")
                .addQueryParameter("start", "0")
                .addQueryParameter("limit", "100")
                .build()
            logI("getAudioList dir=$dir order=$order url=${maskToken(urlStr.toString(), token)}")
            val request = Request.Builder().url(urlStr).get().build()
            val response = client.newCall(request).execute()
            val code = response.code
            val body = response.body?.string() ?: "{}"
            // Only the first 500 characters of the body are logged.
            logI("getAudioList httpCode=$code body=${body.take(500)}")
            val json = JSONObject(body)
            val errno = json.optInt("errno", -1)
            if (errno != 0) {
                logE("getAudioList failed: errno=$errno")
                return@withContext Result.failure(BaiduApiException(errno, "获取音频列表失败"))
            }
            val list = ArrayList<BaiduItem>()
            val arr = json.optJSONArray("list")
            if (arr != null) {
                for (i in 0 until arr.length()) {
                    val item = arr.optJSONObject(i) ?: continue
                    val name = item.optString("server_filename", "")
                    val isDir = item.optInt("isdir") == 1
                    // Directories are skipped before the extension test, so a folder named like
                    // "album.mp3" is never listed as audio.
                    if (isDir) continue
                    if (name.endsWith(".mp3") || name.endsWith(".m4a") || name.endsWith(".wav")) {
                        val path = item.optString("path", "")
                        val size = item.optLong("size", 0)
                        val fsId = item.optLong("fs_id", 0).toString()
                        list.add(BaiduItem(name, path, false, size, fsId))
                    }
                }
            }
            Result.success(list)
        } catch (e: Exception) {
            logE("getAudioList failed: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * No folder parameter is sent, so one call returns folders and files together. The entries are
     * split into Pair(folders, audios), each list in the order the server returned them. Folders
     * are named from the last path segment and use BaiduItem's default size and fs_id. Audio files
     * get the same extension filter and fields as getAudioList.
     */
    suspend fun getDirectoryContent(token: String, dir: String = "/", order: String = "time"): Result<Pair<List<BaiduItem>, List<BaiduItem>>> = withContext(Dispatchers.IO) {
        try {
            val urlStr = HttpUrl.Builder()
                .scheme("https")
                .host("pan.baidu.com")
                .addPathSegments("rest/2.0/xpan/file")
                .addQueryParameter("method", "list")
                .addQueryParameter("access_token", token)
                .addQueryParameter("dir", dir)
                .addQueryParameter("order", order)
                .addQueryParameter("desc", "0")
                .addQueryParameter("start", "0")
                .addQueryParameter("limit", "100")
                .build()
            logI("getDirectoryContent dir=$dir url=${maskToken(urlStr.toString(), token)}")
            val request = Request.Builder().url(urlStr).get().build()
            val response = client.newCall(request).execute()
            val code = response.code
            val body = response.body?.string() ?: "{}"
            logI("getDirectoryContent httpCode=$code body=${body.take(500)}")
            val json = JSONObject(body)
            val errno = json.optInt("errno", -1)
            if (errno != 0) {
                logE("getDirectoryContent failed: errno=$errno")
                return@withContext Result.failure(BaiduApiException(errno, "获取目录内容失败"))
            }
            val folders = ArrayList<BaiduItem>()
            val audios = ArrayList<BaiduItem>()
            val arr = json.optJSONArray("list")
            if (arr != null) {
                for (i in 0 until arr.length()) {
                    val item = arr.optJSONObject(i) ?: continue
                    val isDir = item.optInt("isdir") == 1
                    val path = item.optString("path", "")
                    val name = item.optString("server_filename", "")
                    // An entry that is neither a directory nor a matching audio file lands in
                    // neither list.
                    if (isDir) {
                        val folderName = path.substringAfterLast("/")
                        if (folderName.isNotEmpty()) {
                            folders.add(BaiduItem(folderName, path, true))
                        }
                    } else if (name.endsWith(".mp3") || name.endsWith(".m4a") || name.endsWith(".wav")) {
                        val size = item.optLong("size", 0)
                        val fsId = item.optLong("fs_id", 0).toString()
                        audios.add(BaiduItem(name, path, false, size, fsId))
                    }
                }
            }
            Result.success(Pair(folders, audios))
        } catch (e: Exception) {
            logE("getDirectoryContent failed: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Reads the account's baidu_name and avatar_url, with an empty string for either one when it
     * is absent. Here the token is concatenated into the URL as given. An errno failure here is a
     * plain Exception with the errno in its message, not a BaiduApiException.
     */
    suspend fun getUserInfo(token: String): Result<BaiduUserInfo> = withContext(Dispatchers.IO) {
        try {
            val url = "https://pan.baidu.com/rest/2.0/xpan/nas?method=uinfo&access_token=$token"
            val request = Request.Builder().url(url).get().build()
            val response = client.newCall(request).execute()
            val body = response.body?.string() ?: "{}"
            logI("getUserInfo response: $body")
            val json = JSONObject(body)
            val errno = json.optInt("errno", -1)
            if (errno != 0) {
                return@withContext Result.failure(Exception("获取用户信息失败: errno=$errno"))
            }
            Result.success(BaiduUserInfo(
                json.optString("baidu_name", ""),
                json.optString("avatar_url", "")
            ))
        } catch (e: Exception) {
            logE("getUserInfo failed: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * Searches recursively (recursion=1). The key goes through URLEncoder, which encodes a space
     * as "+". Unlike the listing calls, every object entry is returned unfiltered: folders and
     * files of any type, with isDir taken from isdir.
     */
    suspend fun search(token: String, key: String): Result<List<BaiduItem>> = withContext(Dispatchers.IO) {
        try {
            val url = "https://pan.baidu.com/rest/2.0/xpan/file?method=search&access_token=$token&recursion=1&key=${URLEncoder.encode(key, "UTF-8")}"
            logI("search key=$key")
            val request = Request.Builder().url(url).get().build()
            val response = client.newCall(request).execute()
            val code = response.code
            val body = response.body?.string() ?: "{}"
            logI("search httpCode=$code body=${body.take(500)}")
            val json = JSONObject(body)
            val errno = json.optInt("errno", -1)
            if (errno != 0) {
                logE("search failed: errno=$errno")
                return@withContext Result.failure(BaiduApiException(errno, "搜索失败"))
            }
            val list = ArrayList<BaiduItem>()
            val arr = json.optJSONArray("list")
            if (arr != null) {
                for (i in 0 until arr.length()) {
                    val item = arr.optJSONObject(i) ?: continue
                    val name = item.optString("server_filename", "")
                    val path = item.optString("path", "")
                    val isDir = item.optInt("isdir") == 1
                    val size = item.optLong("size", 0)
                    val fsId = item.optLong("fs_id", 0).toString()
                    // Name, path, size and fs_id fall back to "", "", 0 and "0" when missing, so
                    // an entry is kept even if the server omits its fields.
                    list.add(BaiduItem(name, path, isDir, size, fsId))
                }
            }
            Result.success(list)
        } catch (e: Exception) {
            logE("search failed: ${e.message}")
            Result.failure(e)
        }
    }
}
