/*
 * Extends ValueCallback2, keeping handle and adding onResult, which takes an error code, a
 * Callback2 and one more argument.
 */
package app.callback;

import common.Callback2;

public interface ValueListener extends ValueCallback2 {

    @Override
    Object handle(Object codecList, Callback2 callback);

    void onResult(Object errorCode, Callback2 failedRead, Object ignoredArg);

}
