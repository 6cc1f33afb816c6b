/*
 * Declares three GET calls to a music catalogue: the category list, the playlists in one category,
 * and one playlist's detail. The last two are paged by pn and rn.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.Kuwo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Response;

import rx.Observable;

public interface KuwoService {
    String BASE_URL = "http://www.kuwo.cn/";

    @GET("bd/category/list?bdfrom=examplevendor&c=KUWO_CLIENT_ID")
    Observable<Response<Kuwo.CategoryResponse>> getCategory();

    @GET("bd/category/getPlayListByCateId?bdfrom=examplevendor&c=KUWO_CLIENT_ID")
    Observable<Response<Kuwo.PlayListResponse>> getPlayList(@Query("id") String id, @Query("pn") int pn, @Query("rn") int rn);

    @GET("bd/playlist/getPlaylistById?bdfrom=examplevendor&c=KUWO_CLIENT_ID")
    Observable<Response<Kuwo.PlayListDetailResponse>> getPlayListDetail(@Query("pid") String pid, @Query("pn") int pn, @Query("rn") int rn);

}
