/*
 * Runs a list of interceptors in order. Each chain holds an index, and proceed calls the
 * interceptor at that index with a copy of the chain pointing at the next index. The call,
 * listener and interceptor list are shared by every copy, while the request, timeout and
 * connection can differ between copies. Timeouts only shrink, and a copy takes the timeout current
 * when it is made, so time spent before proceed carries forward.
 */
package app.net.call;

import api.Call2;
import api.EventListener;
import api.Interceptor;
import api.LinkConfig;
import api.Request;
import api.Response;

import com.mi.drariro.core.exception.CoreException;

import java.util.List;

public class RealInterceptorChain implements Interceptor.Chain {
    public final RealLinkCall call;
    private final List interceptors;
    private final int index;
    private volatile LinkConfig client;
    private final Request request;
    private final EventListener eventListener;
    private volatile int timeout;

    public RealInterceptorChain(RealLinkCall linkCall, Request request, LinkConfig linkclient, EventListener eventListener, List list, int index, int timeout) {
        call = linkCall;
        this.request = request;
        client = linkclient;
        interceptors = list;
        this.index = index;
        this.timeout = timeout;
        this.eventListener = eventListener;
    }

    private RealInterceptorChain copy(int newIndex, Request newRequest) {
        return new RealInterceptorChain(this.call, newRequest, client, this.eventListener, this.interceptors, newIndex, timeout);
    }

    @Override
    public void setTimeout(int newTimeout) {
        // Values greater than or equal to the current timeout are ignored, and negatives become 0.
        // With a timeout of 3000, setTimeout(5000) keeps 3000 and setTimeout(-200) sets 0.
        if (newTimeout >= timeout) {
            return;
        }
        synchronized (this) {
            this.timeout = Math.max(newTimeout, 0);
        }
    }

    @Override
    public EventListener eventListener() {
        return this.eventListener;
    }

    @Override
    public Response proceed(Request nextRequest) throws CoreException {
        // Calling proceed on the chain given to the last interceptor fails here, since no
        // interceptor is left.
        if (this.index >= this.interceptors.size()) {
            throw new AssertionError();
        }
        RealInterceptorChain copy = copy(this.index + 1, nextRequest);
        api.Interceptor interceptor = (Interceptor) this.interceptors.get(this.index);
        Response proceed = interceptor.intercept(copy);
        // A null response becomes a CoreException with code -1009 that names the interceptor.
        if (proceed != null) {
            return proceed;
        }
        throw new CoreException(-1009, (("interceptor:" + interceptor) + " returned is null."));
    }

    @Override
    public Call2 call() {
        return this.call;
    }

    @Override
    public LinkConfig connection() {
        return this.client;
    }

    public void setClient(LinkConfig linkconnection) {
        synchronized (this) {
            this.client = linkconnection;
        }
    }

    @Override
    public Request request() {
        return this.request;
    }

    @Override
    public int timeout() {
        return this.timeout;
    }
}
