package app.api;

import java.util.List;

/** The call SDK's user lookups; each result goes to the callback, null when the lookup failed. */
public interface LogSink {
    void getUserInfo(long uid, CallEvent onResult);

    void multiGetUserInfo(List uidList, CallEvent onResult);

    void getBindUidsByMiId(long mid, CallEvent onResult);
}
