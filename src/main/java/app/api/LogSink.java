package app.api;

import java.util.List;

/** The call SDK's user queries: the user info of call peers, each answered through its callback. */
public interface LogSink {
    void multiGetUserInfo(List uidList, CallEvent onResult);

    void getBindUidsByMiId(long mid, CallEvent onResult);

    void getUserInfo(long uid, CallEvent onResult);
}
