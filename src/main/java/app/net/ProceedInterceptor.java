/*
 * An OkHttp interceptor that leaves requests and responses untouched.
 */
package app.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// Forwards every request down the chain unchanged.
public class ProceedInterceptor implements Interceptor{
    public ProceedInterceptor(){}

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request r =chain.request();
        // The response from later interceptors and the network is returned as is.
        return chain.proceed(r);
    }

}
