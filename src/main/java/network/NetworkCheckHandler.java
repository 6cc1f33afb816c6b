package network;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

class NetworkCheckHandler implements MethodChannel.MethodCallHandler {
    private final NetworkTypeResolver resolver;

    NetworkCheckHandler(NetworkTypeResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Only "check" returns the active types; every other method name is not implemented.
        if ("check".equals(call.method)) {
            result.success(this.resolver.resolveActiveTypes());
        } else {
            result.notImplemented();
        }
    }
}
