/*
 * Declares a Retrofit call that fetches a match node list from a full URL the caller supplies.
 */
package com.xiaomi.mico.api;

import com.xiaomi.mico.api.model.IRDevice;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface IRService {
    String BASE_URL = "https://cdn.vendor.example/irservice/";

    @GET("")
    Observable<IRDevice.MatchNodeList> getNodesList(@Url String url);

}
