/*
 * Manages one request's lifetime. It runs either synchronously through execute, or asynchronously
 * through enqueue, which wraps it in an AsyncCall handed to the client's Dispatcher. Both paths
 * start an okio AsyncTimeout whose expiry cancels the call, and record the running thread so
 * cancel can interrupt it. The request passes through the client's interceptors followed by four
 * fixed ones, and the outcome is reported to listeners before the dispatcher is told the call
 * finished. Lower layers feed results back through sendDataSuccess, receiveData and the failure
 * methods, which complete futures held by the CallServerInterceptor.
 */
package app.net.call;

import com.mi.drariro.core.exception.CallTimeoutException;
import com.mi.drariro.core.exception.CanceledException;
import com.mi.drariro.core.exception.CoreException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import logging.LoggerFactory;
import api.Call2;
import api.Callback2;
import api.EventListener;
import api.Interceptor;
import api.LinkConfig;
import api.Request;
import api.Response;
import app.util.CoreExceptions;
import okio.AsyncTimeout;

/**
 * 实现了RealLinkCall 同步异步的分发及逻辑.
 * support RealLinkCall sync和async.
 */
public class RealLinkCall implements Call2 {
    private static final String TAG = "RealLinkCall";
    /**
     * Used by getTimeout only when there is no client and the request sets no positive timeout.
     */
    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    /**
     * Milliseconds that wrapCancelException waits for a pending cancel before choosing which
     * exception to report.
     */
    private static final int DEFAULT_INTERRUPTED_TIMEOUT = 100;
    /**
     * Started by enter in execute and in AsyncCall.run. When it fires, timedOut cancels the call.
     * exit stops it and reports whether it had fired.
     */
    private final AsyncTimeout timeout;
    private final String uuid;
    /**
     * 内部Call标示
     */
    final boolean internal;
    private final LinkConfig coreLinkClient;
    private final Request request;
    private final EventListener eventListener;
    private final CancelInterceptor retryAndFollowUpInterceptor;
    private final ShortConnRequestInterceptor shortConnRequestInterceptor;
    private final ConnectInterceptor connectInterceptor;
    private final CallServerInterceptor callServerInterceptor;
    private volatile boolean finished = false;
    private volatile boolean canceled = false;
    /**
     * enqueue and execute check this once without the lock and again inside it, so two racing
     * callers cannot both get past it.
     */
    private boolean executed = false;
    /**
     * Set by getResponseWithInterceptorChain and cleared by markFinished, both under the lock, so
     * cancel interrupts only the thread currently running this call.
     */
    private volatile Thread targetThread = null;
    /**
     * Reports to the composite per-call listener first, then to the client-wide lifecycle listener
     * if one is configured.
     */
    private void notifyCallEnd(Response response) {
        eventListener.callEnd(this, response);
        CallLifecycleListener callEventListener = coreLinkClient.getCallEventListener();
        if (callEventListener != null) {
            callEventListener.callEnd(this, response);
        }
    }

    private void notifyCallFailed(CoreException exception) {
        eventListener.callFailed(this, exception);
        CallLifecycleListener callEventListener = coreLinkClient.getCallEventListener();
        if (callEventListener != null) {
            callEventListener.callFailed(this, exception);
        }
    }

    public RealLinkCall(LinkConfig coreLinkClient, Request request, boolean internal) {
        this(coreLinkClient, request, internal, true);
    }

    public RealLinkCall(LinkConfig coreLinkClient, Request request, boolean internal, boolean useCallListeners) {
        this.coreLinkClient = coreLinkClient;
        this.request = request;
        this.internal = internal;
        this.uuid = UUID.randomUUID().toString();
        // The duration is fixed here from getTimeout, but the clock only starts when enter is
        // called in execute or run.
        this.timeout = new AsyncTimeout() {
            @Override
            public void timedOut() {
                super.timedOut();
                LoggerFactory.get(RealLinkCall.this.getId()).info(TAG, "current call is timeout.");
                // Cancels from the timeout's watchdog thread. cancel then interrupts the thread
                // blocked on this call so the chain unwinds.
                RealLinkCall.this.cancel();
            }
        };
        int timeoutMills = getTimeout();
        LoggerFactory.get(getId()).info(TAG, "current call timeout is:" + timeoutMills);
        timeout.timeout(timeoutMills, TimeUnit.MILLISECONDS);
        retryAndFollowUpInterceptor = new CancelInterceptor();
        shortConnRequestInterceptor = new ShortConnRequestInterceptor();
        connectInterceptor = new ConnectInterceptor();
        callServerInterceptor = new CallServerInterceptor();

        // Stays null when useCallListeners is false or no factories exist. CompositeCallListener
        // is built either way, so eventListener is always set.
        List<EventListener> eventListeners = null;
        if (useCallListeners) {
            List<EventListener.Factory> factoryList = coreLinkClient.eventListenerFactories();
            if (null != factoryList && !factoryList.isEmpty()) {
                eventListeners = new ArrayList<>(factoryList.size());
                for (EventListener.Factory factory : factoryList) {
                    EventListener eventListener = factory.create(this.coreLinkClient.getId(), this);
                    eventListeners.add(eventListener);
                }
            }
        }

        eventListener = new CompositeCallListener(eventListeners);
    }

    /**
     * Applies only to non-internal calls that are not yet canceled and failed with CoreException
     * code -1025 or -1008. It waits up to 100 ms on this call's monitor, which cancel wakes with
     * notifyAll. If the call has been canceled by then, CanceledException -1016 replaces the
     * original error. For example, a -1008 failure followed within 100 ms by cancel is reported as
     * -1016.
     */
    private Throwable wrapCancelException(Throwable throwable) {
        if (!internal && !canceled && throwable instanceof CoreException) {
            int errorCode = ((CoreException) throwable).getErrorCode();
            if (errorCode == -1025 || errorCode == -1008) {
                // 等待可能发生的取消,以便返回取消异常.
                synchronized (this) {
                    LoggerFactory.get(getId()).info(TAG, "ensureCancelException...errorCode:" + errorCode);
                    try {
                        this.wait(DEFAULT_INTERRUPTED_TIMEOUT);
                    } catch (InterruptedException e) {
                        //没有处理.
                    }
                }
                if (canceled) {
                    throwable = new CanceledException(-1016, "call is canceled.");
                }
            }
        }
        return throwable;
    }

    private int getId() {
        return coreLinkClient.getId();
    }

    private CoreException toCoreException(Throwable throwable) {
        // exit both stops the timer and says whether it had fired. If it had, the failure becomes
        // CallTimeoutException -1005 whatever the cause. Otherwise the cause goes through the
        // cancel check and is wrapped with -1020.
        if (timeout.exit()) {
            throwable = new CallTimeoutException(-1005, "RealLinkCall:timeout.");
        } else {
            throwable = CoreExceptions.wrap(-1020, wrapCancelException(throwable));
        }
        return (CoreException) throwable;
    }

    private void checkTimeoutState() {
        // Stops the timer after a successful chain. The result is ignored, so a timeout that fires
        // after the response is already in hand does not turn the success into a failure.
        timeout.exit();
    }

    @Override
    public void cancel() {
        // The unlocked early return makes repeat cancels cheap. The flag is set under the lock so
        // notifyAll can wake the wait in wrapCancelException, and the recorded thread is
        // interrupted to break interruptible waits.
        if (canceled) {
            return;
        }
        synchronized (this) {
            canceled = true;
            //如果当前有阻塞,请求中断.
            LoggerFactory.get(getId()).info(TAG, "call canceled,current Thread is:" + targetThread);
            this.notifyAll();
            if (targetThread != null) {
                targetThread.interrupt();
            }
        }
    }

    public LinkConfig client() {
        return coreLinkClient;
    }

    @Override
    public void enqueue(Callback2 responseCallback) {
        // A second enqueue, or an enqueue after execute, reports -1022 to the callback instead of
        // throwing. With a null callback, the duplicate is dropped silently.
        if (executed) {
            if (responseCallback != null) {
                responseCallback.onFailure(this, new CoreException(-1022, "Already Executed"));
            }
            return;
        }
        synchronized (this) {
            if (executed) {
                if (responseCallback != null) {
                    responseCallback.onFailure(this, new CoreException(-1022, "Already Executed"));
                }
                return;
            }
            executed = true;
        }
        LoggerFactory.get(getId()).info(TAG, "enqueue...start.");
        // callStart fires before dispatch, so listeners see the start even when the dispatcher
        // holds the call back behind its request cap.
        eventListener.callStart(this);
        coreLinkClient.dispatcher().enqueue(new AsyncCall(responseCallback));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RealLinkCall realLinkCall = (RealLinkCall) o;
        // Identity is the random UUID assigned at construction, so calls with equal requests
        // remain distinct. The Dispatcher's queue removal depends on this.
        return Objects.equals(uuid, realLinkCall.uuid);
    }

    public Response execute() throws CoreException {
        if (executed) {
            throw new CoreException(-1022, "Already Executed");
        }
        synchronized (this) {
            if (executed) {
                throw new CoreException(-1022, "Already Executed");
            }
            executed = true;
        }
        //clear interrupted state flag.
        Thread.interrupted();
        timeout.enter();
        eventListener.callStart(this);
        Response response;
        try {
            // Registered as running before the chain starts, so runningCallsCount includes it. The
            // finally block removes it and marks the call finished on both success and failure.
            coreLinkClient.dispatcher().executeSync(this);
            response = getResponseWithInterceptorChain();
            //请求真正的结束
            checkTimeoutState();
            notifyCallEnd(response);
            return response;
        } catch (Throwable e) {
            CoreException exception = toCoreException(e);
            notifyCallFailed(exception);
            throw exception;
        } finally {
            coreLinkClient.dispatcher().finishSyncCall(this);
            markFinished();
        }
    }

    public void failed(CoreException ex) {
        // Fails both futures together, so anything waiting on either the send or the response is
        // released with ex.
        callServerInterceptor.sendFuture.setException(ex);
        callServerInterceptor.responseFuture.setException(ex);
    }

    public Response getResponseWithInterceptorChain() throws IOException {
        synchronized (this) {
            // Records the current thread for cancel. The chain then runs the client interceptors
            // in their configured order, followed by CancelInterceptor,
            // ShortConnRequestInterceptor, ConnectInterceptor and CallServerInterceptor, starting
            // at index 0 with the call's timeout.
            targetThread = Thread.currentThread();
        }
        // A fresh copy on each run, so appending the fixed interceptors leaves the client's list
        // unchanged.
        List<Interceptor> interceptors = new ArrayList<>(coreLinkClient.getInterceptors());
        interceptors.add(retryAndFollowUpInterceptor);
        interceptors.add(shortConnRequestInterceptor);
        interceptors.add(connectInterceptor);
        interceptors.add(callServerInterceptor);
        int readTimeout = getTimeout();
        Interceptor.Chain chain = new RealInterceptorChain(this, request, coreLinkClient, eventListener, interceptors, 0, readTimeout);
        return chain.proceed(request);
    }

    /**
     * 获得请求seqId.
     * 注意一个RealLinkCall,一个seqId.
     */
    public String getSeqId() {
        // Returns an empty string rather than null when there is no request data or no seqId.
        RequestKey requestData = request.getRequestData();
        if (requestData != null) {
            String seqId = requestData.getSeqId();
            if (seqId == null) return "";
            return seqId;
        }
        return "";
    }

    @Override
    public int getTimeout() {
        // A positive per-request timeout wins. Otherwise the client's request timeout is used, or
        // 15000 ms when there is no client. For example, a request timeout of 0 with a client
        // timeout of 30000 gives 30000.
        Integer timeout = request != null ? request.getTimeout() : null;
        if (timeout == null || timeout <= 0) {
            //每个request可以包含自定义timeout.
            timeout = coreLinkClient != null ? coreLinkClient.getRequestTimeout() : DEFAULT_TIMEOUT;
        }
        return timeout;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid);
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    public boolean isExecuted() {
        return executed;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isInternal() {
        return internal;
    }

    public boolean isNeedResponse() {
        return request.isNeedResponse();
    }

    private void markFinished() {
        // Safe to call more than once. The unlocked check skips the lock once finished, and
        // clearing targetThread stops a later cancel from interrupting a thread that has moved on
        // to other work.
        if (finished) return;
        synchronized (this) {
            finished = true;
            targetThread = null;
        }
    }

    public void receiveData(Response response, long sentRequestMillis, long receivedResponseMillis) {
        // Records the two values on the CallServerInterceptor, then completes its response future
        // with the response.
        callServerInterceptor.sentBytes.getAndSet(sentRequestMillis);
        callServerInterceptor.receivedBytes.getAndSet(receivedResponseMillis);
        callServerInterceptor.responseFuture.set(response);
    }

    public void receiveDataFail(CoreException exception) {
        callServerInterceptor.responseFuture.setException(exception);
    }

    @Override
    public Request request() {
        return request;
    }

    public void resetReceiveData() {
    }

    public void sendDataFail(CoreException exception) {
        callServerInterceptor.sendFuture.setException(exception);
    }

    public void sendDataSuccess() {
        callServerInterceptor.sendFuture.set(Boolean.TRUE);
    }

    @Override
    public String toString() {
        return "RealLinkCall{" +
                "uuid='" + uuid + '\'' +
                ", request=" + request +
                ", internal=" + internal +
                ", finished=" + finished +
                ", canceled=" + canceled +
                '}';
    }

    public String uuid() {
        return uuid;
    }

    public class AsyncCall implements Runnable {
        public final Callback2 responseCallback;

        public AsyncCall(Callback2 responseCallback) {
            this.responseCallback = responseCallback;
        }

        /**
         * 所属的RealLinkCall.
         */
        RealLinkCall owner() {
            return RealLinkCall.this;
        }

        public void executeOn(ExecutorService executorService) {
            try {
                // If submission fails, including for a null executor, the call is failed here with
                // code -1020. The listeners and the callback are told, and the finally block
                // releases the dispatcher slot and marks the call finished, because run will never
                // execute.
                if (executorService == null) {
                    throw new NullPointerException("Dispatcher ExecutorService is null.");
                }
                executorService.execute(this);
            } catch (Throwable t) {
                try {
                    CoreException exception = CoreExceptions.wrap(-1020, t);
                    notifyCallFailed(exception);
                    if (responseCallback != null) {
                        responseCallback.onFailure(RealLinkCall.this, exception);
                    }
                    return;
                } finally {
                    coreLinkClient.dispatcher().finishAsyncCall(this);
                    markFinished();
                }
            }
        }

        @Override
        public void run() {
            // Clears any interrupt left on the pooled thread by earlier work before starting the
            // timer.
            Thread.interrupted();
            timeout.enter();
            try {
                Response response = getResponseWithInterceptorChain();
                checkTimeoutState();
                notifyCallEnd(response);
                // An exception thrown by onResponse is caught and printed, so it is not reported
                // as a failure of a call that already succeeded.
                try {
                    if (responseCallback != null) {
                        responseCallback.onResponse(RealLinkCall.this, response);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } catch (Throwable t) {
                try {
                    CoreException exception = toCoreException(t);
                    notifyCallFailed(exception);
                    if (responseCallback != null) {
                        responseCallback.onFailure(RealLinkCall.this, exception);
                    }
                } finally {
                    // Releases the dispatcher slot even if a failure listener or the callback
                    // throws.
                    coreLinkClient.dispatcher().finishAsyncCall(this);
                    markFinished();
                }
                return;
            }
            // Success-path release. It is placed after the callback so that it runs once, only
            // after onResponse returns.
            coreLinkClient.dispatcher().finishAsyncCall(this);
            markFinished();
        }
    }
}
