package audiobook

import com.xiaomi.mico.api.model.GetPurchasedRecordResponse
import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.model.AudioSinglePointContractResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * The audiobook purchase API of the music service: buying a station's episodes (or the whole
 * album) with the account's balance, and the contracts that buy new episodes automatically.
 */
interface AudioBookService {

    /**
     * Buys episodes of a station; purchaseType 1 buys the listed episodes, 2 the whole album. The
     * answer's data is the order id.
     */
    @FormUrlEncoded
    @POST("audiobook/purchase")
    fun purchase(
        @Field("title") title: String?,
        @Field("cover") cover: String?,
        @Field("origin") origin: String?,
        @Field("albumId") albumId: String?,
        @Field("category") category: String?,
        @Field("episodesNum") episodesNum: Int?,
        @Field("count") count: Int?,
        @Field("sequence") sequence: String?,
        @Field("episodes") episodes: String?,
        @Field("source") source: String?,
        @Field("discount") discount: Int,
        @Field("platform") platform: String,
        @Field("purchaseType") purchaseType: Int,
    ): Observable<Response<MinaResponse<String>>>

    /** Signs (or cancels) the automatic purchase of an album's new episodes; data is the contract id. */
    @FormUrlEncoded
    @POST("audiobook/auto_purchase/contract")
    suspend fun setAutoPurchaseContract(
        @Field("origin") origin: String?,
        @Field("cpAlbumId") cpAlbumId: String?,
        @Field("pictureUrl") pictureUrl: String?,
        @Field("type") type: String?,
        @Field("contractId") contractId: String?,
        @Field("action") action: String?,
        @Field("supportContract") supportContract: Boolean,
    ): MinaResponse<String>

    /** A page of count albums the account bought, from the cursor index on (0 for the first page). */
    @GET("audiobook/purchased")
    fun getPurchasedRecords(
        @Query("count") count: Long,
        @Query("index") index: Long,
    ): Observable<Response<MinaResponse<GetPurchasedRecordResponse>>>

    @GET("audiobook/auto_purchase/contracts")
    suspend fun getAutoPurchaseContracts(
        @Query("origin") origin: String?,
        @Query("offset") offset: Int,
        @Query("count") count: Int,
    ): MinaResponse<AudioSinglePointContractResponse>
}
