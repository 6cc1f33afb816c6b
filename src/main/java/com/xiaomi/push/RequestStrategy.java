/*
 * Base for a pluggable request method. Its numeric type tells RequestHelper which traffic estimate
 * to use, and shouldRequest lets a subclass skip a URL (it returns true by default).
 */
package com.xiaomi.push;

import android.content.Context;

import java.net.MalformedURLException;
import java.util.List;

public abstract class RequestStrategy {

    private int type;

    public RequestStrategy(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public abstract String request(Context context, String url, List params) throws MalformedURLException;

    public boolean shouldRequest(Context context, String url, List params) {
        return true;
    }

}
