/*
 * Declares one Retrofit call that pages through Ximalaya play history, with production and preview
 * hosts; P4T_URL reuses the preview host.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.api.model.XimalayaPlayHistory;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface XimalayaService {
    String MICO_PREVIEW_BASE_URL = "https://preview-ximalaya.api-test.example/";
    String MICO_PRODUCTION_BASE_URL = "https://ximalaya.api.example/";
    String P4T_URL = MICO_PREVIEW_BASE_URL;

    /**
     * Path has no leading slash and both hosts end in '/', so it is appended to the host; nextPage
     * selects the page and limit caps items per page.
     */
    @GET("ximalaya/station/history")
    Observable<Response<MinaResponse<XimalayaPlayHistory>>> getXimalayaHistory(@Query("nextPage") long nextPage, @Query("limit") int limit);
}
