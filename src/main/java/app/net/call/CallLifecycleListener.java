/*
 * Callback pair that reports the end of a call with its response, or its failure.
 */
package app.net.call;

import java.io.IOException;

import api.Call2;
import api.Response;

public interface CallLifecycleListener {
    void callEnd(Call2 call, Response response);

    void callFailed(Call2 call, IOException exception);
}
