/*
 * Stand-in for the account SDK's online fetch of its app white list (the account service can't be
 * had): there is no white-list service, so every fetch fails.
 */
package com.xiaomi.passport.appwhitelist;

import com.xiaomi.passport.appwhitelist.pojo.AppWhiteListResponse;

class AppWhiteListOnlineFetcher {
    AppWhiteListResponse fetch() throws FetchException {
        throw new FetchException("no app white-list service");
    }

    static class FetchException extends Exception {
        FetchException(String message) {
            super(message);
        }
    }
}
