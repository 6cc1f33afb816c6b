package com.xiaomi.mico.k03.baidu

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.Response

/**
 * Every call sends the token as the access_token query parameter. Callers must check the Response
 * for HTTP success themselves.
 */
interface K03BaiduService {

    /**
     * 获取文件列表（文件夹）
     * @param method 默认 list
     * @param token OAuth访问令牌
     * @param folder 文件夹参数，默认 1
     * @param limit 单页返回条数
     * @param order 排序字段
     * @param dir 目录路径
     * @param page 页码
     */
    @GET("rest/2.0/xpan/file")
    suspend fun folderList(
        @Query("method") method: String = "list",
        @Query("access_token") token: String,
        @Query("folder") folder: Int = 1,
        @Query("limit") limit: Int = 100,
        @Query("order") order: String = "time",
        @Query("dir") dir: String = "/",
        @Query("page") page: Int = 1
    ): Response<BaiduFileListResponse>

    /**
     * 按分类获取文件列表（音频）
     * @param method 默认 categorylist
     * @param token OAuth访问令牌
     * @param category 文件分类
     * @param ext 扩展名过滤，多个用逗号分隔
     * @param order 排序字段
     * @param page 页码
     * @param pageSize 分页大小
     */
    @GET("rest/2.0/xpan/multimedia")
    suspend fun audioList(
        @Query("method") method: String = "categorylist",
        @Query("access_token") token: String,
        @Query("category") category: Int = 2,
        @Query("ext") ext: String = "mp3,wav,m4a",
        @Query("order") order: String = "time",
        @Query("page") page: Int = 1,
        @Query("page_size") pageSize: Int = 100
    ): Response<BaiduAudioListResponse>

    /**
     * 获取用户信息
     * @param method 默认 uinfo
     * @param token OAuth访问令牌
     */
    @GET("rest/2.0/xpan/nas")
    suspend fun userInfo(
        @Query("method") method: String = "uinfo",
        @Query("access_token") token: String
    ): Response<BaiduUserInfoResponse>
}
