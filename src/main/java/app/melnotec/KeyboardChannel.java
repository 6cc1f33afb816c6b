/*
 * Answers keyboard-state queries on a method channel. The constructor registers methodHandler;
 * setStateProvider supplies the state source and may be called at any time.
 */
package app.melnotec;

import java.util.HashMap;
import java.util.Map;

import app.messaging.BinaryMessenger;
import app.messaging.MethodCall;
import app.messaging.MethodChannel;

/**
 * 处理键盘状态查询
 */
public class KeyboardChannel {
    public final MethodChannel channel;
    private KeyboardStateProvider stateProvider;

    public final MethodChannel.MethodCallHandler methodHandler =
            new MethodChannel.MethodCallHandler() {
                // Starts empty, so calls before any successful getKeyboardState get an empty map.
                Map<String, Object> cachedState = new HashMap<>();

                @Override
                public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                    // Without a state provider, reply with the last cached state.
                    if (stateProvider == null) {
                        result.success(cachedState);
                        return;
                    }

                    // The method name is checked only when a provider is set; without one, even
                    // unknown methods receive the cached state.
                    switch (call.method) {
                        case "getKeyboardState":
                            try {
                                cachedState = stateProvider.getState();
                            } catch (IllegalStateException e) {
                                result.error("error", e.getMessage(), null);
                                return;
                            }

                            result.success(cachedState);
                            break;
                        default:
                            result.notImplemented();
                            break;
                    }
                }
            };

    public interface KeyboardStateProvider {

        Map<String, Object> getState();
    }

    public KeyboardChannel(BinaryMessenger binaryMessenger) {
        channel = new MethodChannel(binaryMessenger, "flutter/keyboard", io.flutter.plugin.common.c_2.b);
        channel.setMethodCallHandler(methodHandler);
    }

    public void setStateProvider(KeyboardStateProvider provider) {
        this.stateProvider = provider;
    }

}
