/*
 * Turns a cancellation that happens while the rest of the chain runs into a CanceledException, and
 * reports entry, success and failure to the call's event listener. intercept signals enterRequest,
 * proceeds, and on success reports retryAndFlowUpEnd. On an IOException it reports
 * retryAndFlowUpFailed before rethrowing. Whatever the outcome, the finally block calls
 * reportFinish, which hands the call to its connection's call stage.
 */
package app.net.call;

import api.Call2;
import api.CoreLinkClient;
import api.Interceptor;
import api.Response;
import com.mi.drariro.core.exception.CanceledException;

import java.io.IOException;

public class CancelInterceptor implements Interceptor {
    /**
     * Acts only when the connection is a CoreLinkClient with a non-null core connection, that
     * connection has a call stage, and the call is a RealLinkCall; otherwise it does nothing.
     */
    public final void reportFinish(Chain chain) {
        if (chain.connection() instanceof CoreLinkClient) {
            LinkConnection coreConnection = ((CoreLinkClient) chain.connection()).getCoreConnection();
            if (coreConnection != null) {
                CallStage callStage = coreConnection.getCallStage();
                Call2 call = chain.call();
                if (callStage != null && call instanceof RealLinkCall) {
                    callStage.finish(coreConnection, (RealLinkCall) call);
                }
            }
        }
    }

    @Override
    public Response intercept(Chain chain) {
        IOException e;
        chain.eventListener().enterRequest();
        try {
            Response response = chain.proceed(chain.request());
            // A call canceled while proceed ran can still return a response. Throwing here keeps
            // that response from the caller, and the catch below handles this exception too, so
            // the failure callback fires.
            if (chain.call().isCanceled()) {
                throw new CanceledException(-1016, "call is canceled.");
            }
            chain.eventListener().retryAndFlowUpEnd(chain.call());
            return response;
        } catch (IOException ioException) {
            e = ioException;
            // Any other IOException is replaced when the call was canceled, so callers see one
            // exception type for cancellation. An existing CanceledException is kept as is.
            if (!(e instanceof CanceledException) && chain.call().isCanceled()) {
                e = new CanceledException(-1016, "call is canceled.");
            }
            chain.eventListener().retryAndFlowUpFailed(chain.call());
            // Rethrows the checked exception although intercept declares none; the throw keyword
            // only satisfies the compiler.
            throw sneakyThrow(e);
        } finally {
            // Runs after both the return and the throw, so the call stage learns of every finished
            // call.
            reportFinish(chain);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
