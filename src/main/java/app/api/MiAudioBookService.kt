package app.api

import com.xiaomi.mico.api.model.GetPurchasedRecordResponse
import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.Payment
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * The audiobook membership API of the music service: the member's status, the albums bought, and
 * the deduction contract that pays the membership.
 */
interface MiAudioBookService {

    @GET("miaudiobook/member/status")
    fun getMemberStatus(): Observable<Response<MinaResponse<Payment.MiAudioBookMemberStatus>>>

    @GET("miaudiobook/purchased")
    fun getPurchasedRecord(
        @Query("count") count: Long,
        @Query("page") page: Long,
    ): Observable<Response<MinaResponse<GetPurchasedRecordResponse>>>

    @FormUrlEncoded
    @POST("miaudiobook/deduct/contract")
    fun writeDeductContract(
        @Field("deductNum") deductNum: String?,
        @Field("timestamp") timestamp: Long,
    ): Observable<Response<MinaResponse<String>>>
}
