/*
 * Registers a method channel on the given Dart executor with a handler that ignores every call.
 */
package app.melnotec;

import java.util.HashMap;
import java.util.Map;

import app.dart.DartExecutor;
import app.engine.RuntimeHost;
import app.messaging.MethodCall;
import app.messaging.MethodChannel;

public class DeferredComponentHandler {
    private final MethodChannel channel;

    /**
     * Sends neither success, error nor notImplemented, so calls on this channel get no reply from
     * this handler.
     */
    final MethodChannel.MethodCallHandler callbackHandler =
            new MethodChannel.MethodCallHandler() {
                @Override
                public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                    // No deferred component manager is available, so calls are ignored.
                }
            };

    private Map componentMap;

    public DeferredComponentHandler(DartExecutor dartExecutor) {
        channel = new MethodChannel(dartExecutor, "flutter/deferredcomponent", io.flutter.plugin.common.c_2.b);
        channel.setMethodCallHandler(callbackHandler);

        RuntimeHost.getInstance().getSettings();
        this.componentMap = new HashMap();
    }
}
