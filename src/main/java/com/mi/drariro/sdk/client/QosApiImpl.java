package com.mi.drariro.sdk.client;

/** The real-name session (kind 1) of a link client, filled by a login. */
public class QosApiImpl extends ConnectionState {
    public QosApiImpl(int appId, int id) {
        super(appId, id, 1);
    }
}
