package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.MinaResponse;

import retrofit2.Response;
import retrofit2.http.GET;
import rx.Observable;

/**
 * The cloud service's account and device calls.
 */
public interface MinaService extends MicoService {
    String BASE_URL = MicoMinaService.BASE_URL;
    String PREVIEW_URL = MicoMinaService.PREVIEW_URL;
    String P4T_URL = MicoMinaService.P4T_URL;

    @GET("admin/get_bindkey")
    Observable<Response<MinaResponse<String>>> getBindKey();
}
