/*
 * Retrofit suspend calls for the home channel tabs, the recommendation flow and single-card
 * refreshes. The interface has no companion config, so whoever builds it supplies the base URL.
 * The flow and card calls take their full address through @Url and add only the query parameters
 * shown.
 */
package com.xiaomi.mico.api.service

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.MusicChannel
import com.xiaomi.mico.flow.model.FLowResponse
import com.xiaomi.mico.flow.model.FlowItem
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface AppInfoAiBoxService {
    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path in
     * the base URL.
     */
    @GET("/info/app/home")
    suspend fun getChannelList(): MinaResponse<MusicChannel>

    /**
     * Sends customTab as a URL-encoded form field and ignores the result body (typed Any).
     */
    @POST("/info/app/home/custom")
    @FormUrlEncoded
    suspend fun postChannelList(@Field("customTab") customTab: String): MinaResponse<Any>


    /**
     *
     * @param url String
     * @param recommendSwitch Int
     * @param bindCpList String
     * @return MinaResponse<FLowResponse>
     */
    @GET
    suspend fun getFlowData(
        @Url url: String,
        @Query("recommend_switch") recommendSwitch: Int,
        @Query("bind_cp_list") bindCpList: String
    ): MinaResponse<FLowResponse>

    /**
     * 刷新卡片
     *
     * @param url
     */
    @GET
    suspend fun refreshCard(
        @Url url: String
    ): MinaResponse<FlowItem>
}
