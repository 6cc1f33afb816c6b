package com.xiaomi.mico.api.service;

import com.google.gson.JsonElement;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.api.model.NotificationInfo;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The cloud service's account, content and device calls: a read or a write of a path, with its
 * parameters (ApiHelper names them).
 */
public interface MinaService extends MicoService {
    String BASE_URL = MicoMinaService.BASE_URL;
    String PREVIEW_URL = MicoMinaService.PREVIEW_URL;
    String P4T_URL = MicoMinaService.P4T_URL;

    @GET("admin/get_bindkey")
    Observable<Response<MinaResponse<String>>> getBindKey();

    /** A block of a music tab, page by page (K03 devices). */
    @GET("jiqid/tab/get_tab_block")
    Observable<Response<MinaResponse<JalbeRen.Block>>> getTabBlock(@Query("tabName") String tab, @Query("blockId") long blockId, @Query("pageNumber") int pageNumber);

    /** The blocks of a music tab, page by page (K03 devices). */
    @GET("jiqid/tab/get_tab_flow")
    Observable<Response<MinaResponse<JalbeRen>>> getTabFlow(@Query("tabName") String tab, @Query("pageNum") int pageNumber);

    /** The knowledge tab's wall, page by page, like the other audio walls (novels, top quality). */
    @GET("mina/get_knowledge_flow")
    Observable<Response<MinaResponse<JalbeRen>>> getKnowledgeFlow(@Query("page") int page, @Query("type") int type);

    /** The account's notifications of the given types, a JSON array of type names (K03 devices). */
    @GET("notification/list")
    Observable<Response<MinaResponse<List<NotificationInfo>>>> notificationList(@Query("types") String types);

    @GET("{path}")
    Observable<Response<MinaResponse<JsonElement>>> get(@Path(value = "path", encoded = true) String path, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("{path}")
    Observable<Response<MinaResponse<JsonElement>>> post(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> params);
}
