package com.mi.drariro.sdk.client;

/** The channel session (kind 2) of a link client. */
public class DefaultApiClient extends ApiClient {
    public DefaultApiClient(int appId, int id) {
        super(appId, id, 2);
    }
}
