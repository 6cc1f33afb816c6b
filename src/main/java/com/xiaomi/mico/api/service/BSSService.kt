/*
 * Order calls for the billing service. createOrder posts every order parameter as a form field and
 * gets back a payment order model. queryOrder reads an order's status by id. The three host
 * constants name the production, preview and preview-test hosts for this service.
 */
package com.xiaomi.mico.api.service

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.sku.OrderStatusModel
import com.xiaomi.mico.sku.PayOrderBoxModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

const val MICO_BSS_PRODUCTION_HOST = "https://billing.example"

const val MICO_BSS_PREVIEW_HOST = "https://preview-billing.example/"

const val MICO_BSS_PREVIEW_4_TEST_HOST = "http://preview-test.billing.example/"

interface BSSService {

    /**
     * 获取创建好的商品订单
     */
    @POST("store/simple/create/order")
    @FormUrlEncoded
    suspend fun createOrder(
        @Field("isRenew") isRenew: Int,
        @Field("isLogin") isLogin: Int,
        @Field("browserType") browserType: String,
        @Field("signPayBrowser") signPayBrowser: String,
        @Field("payChannel") payChannel: Int,
        @Field("deductChannel") deductChannel: Int,
        @Field("orderInfo") orderInfo: String,
        @Field("mibiPayType") mibiPayType: Int
    ): MinaResponse<PayOrderBoxModel>

    /**
     * Sends id, the isRenew flag and the account id as query parameters, and returns an order
     * status model.
     */
    @GET("store/simple/order/query")
    suspend fun queryOrder(@Query("id") id: String, @Query("isRenew") isRenew: Int, @Query("xiaomiId") xiaomiId: Long): MinaResponse<OrderStatusModel>
}
