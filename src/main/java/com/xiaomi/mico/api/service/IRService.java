/*
 * Loads infrared match-node lists from an address the caller supplies.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.IRDevice;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface IRService {

    String BASE_URL = "https://cdn.images.example/irservice/";

    @GET("")
    Observable<IRDevice.MatchNodeList> getNodesList(@Url String url);

}
