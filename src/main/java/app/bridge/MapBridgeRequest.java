/*
 * Serves a bridge request from a plain map of parameters and captures the reply instead of sending
 * it on. Arguments and the method name are read from the map. The inner Replier stores whichever
 * success or error arrives. Afterwards the caller turns the stored reply into a response map or
 * adds it to a batch list, which is skipped for silent requests.
 */
package app.bridge;

import channel.Channel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapBridgeRequest extends BaseBridgeHandler {
    final Map params;
    final boolean silent;
    /**
     * Owned by this request and returned by getReplier, so the inherited success and error calls
     * land in its fields.
     */
    final Replier replier;

    public MapBridgeRequest(final Map params, final boolean silent) {
        this.replier = new Replier();
        this.params = params;
        this.silent = silent;
    }

    @Override
    public Object getArgument(final String key) {
        return this.params.get(key);
    }

    @Override
    public boolean hasArgument(final String key) {
        return this.params.containsKey(key);
    }

    @Override
    public String getMethod() {
        // The method name is the map's "method" entry; a value that is not a String fails the
        // cast.
        return (String)this.params.get("method");
    }

    @Override
    public boolean isSilent() {
        return this.silent;
    }

    @Override
    public BridgeReplier getReplier() {
        return this.replier;
    }

    /**
     * Builds {"error": {"code", "message", "data"}} from the stored error; fields never set come
     * out as null.
     */
    public Map errorResponse() {
        final Map<String, Object> response = new HashMap<String, Object>();
        final Map<String, Object> error = new HashMap<String, Object>();
        error.put("code", this.replier.errorCode);
        error.put("message", this.replier.errorMessage);
        error.put("data", this.replier.errorData);
        response.put("error", error);
        return response;
    }

    /**
     * Builds {"result": value}, with null if success was never called.
     */
    public Map resultResponse() {
        final Map<String, Object> response = new HashMap<String, Object>();
        response.put("result", this.replier.result);
        return response;
    }

    public void replyTo(final Channel.Reply callback) {
        callback.error(this.replier.errorCode, this.replier.errorMessage, this.replier.errorData);
    }

    /**
     * Silent requests add nothing, so a batch list only holds replies for non-silent ones.
     */
    public void addErrorTo(final List results) {
        if (!this.isSilent()) {
            results.add(this.errorResponse());
        }
    }

    public void addResultTo(final List results) {
        if (!this.isSilent()) {
            results.add(this.resultResponse());
        }
    }

    public class Replier implements BridgeReplier {
        Object result;
        String errorCode;
        String errorMessage;
        Object errorData;

        @Override
        public void success(final Object result) {
            this.result = result;
        }

        @Override
        public void error(final String errorCode, final String errorMessage, final Object errorData) {
            // Each call overwrites only its own fields, so a later success leaves earlier error
            // fields in place, and the reverse.
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.errorData = errorData;
        }
    }
}
