/*
 * Adapts a channel call to a bridge request. Arguments and the method name are read straight from
 * the ChannelCall. Each reply goes at once, through a CallbackReplier, to the Channel.Reply given
 * at construction.
 */
package app.bridge;

import channel.Channel;
import channel.ChannelCall;

public class WrappedBridgeRequest extends BaseBridgeHandler {
    final ChannelCall request;
    public final CallbackReplier replier;

    public WrappedBridgeRequest(final ChannelCall request, final Channel.Reply completion) {
        this.request = request;
        // The replier field is public, so code holding this request can also reply through the
        // same completion.
        this.replier = new CallbackReplier(completion);
    }

    @Override
    public Object getArgument(final String key) {
        return this.request.argument(key);
    }

    @Override
    public boolean hasArgument(final String key) {
        return this.request.hasArgument(key);
    }

    @Override
    public String getMethod() {
        return this.request.method;
    }

    @Override
    public BridgeReplier getReplier() {
        return this.replier;
    }

    /**
     * Inner, not static; it keeps no state of its own and relays both outcomes unchanged to the
     * callback.
     */
    class CallbackReplier implements BridgeReplier {
        final Channel.Reply callback;

        CallbackReplier(final Channel.Reply callback) {
            this.callback = callback;
        }

        @Override
        public void success(final Object result) {
            this.callback.success(result);
        }

        @Override
        public void error(final String errorCode, final String errorMessage, final Object errorDetails) {
            this.callback.error(errorCode, errorMessage, errorDetails);
        }
    }
}
