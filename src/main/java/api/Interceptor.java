/*
 * Chain of request handlers. Each Interceptor reads the request, timeout, config and call from its
 * Chain, and calls proceed with a request, which may differ from the original, to pass it on.
 */
package api;

import com.mi.drariro.core.exception.CoreException;

public interface Interceptor {
    Response intercept(Chain chain) throws CoreException;

    public interface Chain {
        Request request();

        int timeout();

        void setTimeout(int timeout);

        LinkConfig connection();

        Call2 call();

        Response proceed(Request request) throws CoreException;

        EventListener eventListener();
    }
}
