package com.mi.drariro.sdk.client;

/** The session a link client starts with, before and without a login. */
public abstract class ApiClient extends ConnectionState {
    protected ApiClient(int appId, int id, int type) {
        super(appId, id, type);
    }
}
