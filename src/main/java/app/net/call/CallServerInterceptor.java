/*
 * Runs the last step of a call. It checks the chain's connection type, its remaining timeout and
 * whether the connection was manually closed, then hands the call to the connection's CallStage.
 * It then blocks on sendFuture for the send result and, when the request needs a reply, on
 * responseFuture for the response. Both waits share one budget: the send wait may use the whole
 * chain timeout, and the reply wait gets only what is left. Listener start and end callbacks
 * bracket each wait, and future failures are mapped to CoreException codes.
 */
package app.net.call;

import android.os.SystemClock;

import api.CoreLinkClient;
import api.Interceptor;

import app.concurrent.BlockingResult;
import app.util.CoreExceptions;

import com.mi.drariro.core.exception.CallTimeoutException;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.core.exception.InterceptorException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 真正发送请求并等待回复的拦截器
 *
 */
public class CallServerInterceptor implements Interceptor {

    /**
     * These counts are only read, when responseDataEnd is reported after a reply; intercept never
     * writes them.
     */
    public final AtomicLong sentBytes = new AtomicLong(0);
    public final AtomicLong receivedBytes = new AtomicLong(0);
    /**
     * Both futures are completed outside this method. intercept only waits on them, so a future
     * that is never completed makes its wait run until timeout.
     */
    public final BlockingResult<Boolean> sendFuture = new BlockingResult<>();
    public final BlockingResult<api.Response> responseFuture = new BlockingResult<>();

    @Override
    public api.Response intercept(Chain chain) throws CoreException {

        if (!(chain.connection() instanceof CoreLinkClient)) {
            throw new InterceptorException(-1009, "CallServerInterceptor:chain.client() type illegal,please check code.");
        }

        CoreLinkClient client = ((CoreLinkClient) chain.connection());

        long start = SystemClock.elapsedRealtime();

        final int timeout = chain.timeout();

        // A budget of 0 can arrive here when an earlier setTimeout clamped a negative remainder to
        // 0.
        if (timeout <= 0) {
            throw new CallTimeoutException(-1006, "CallServerInterceptor:start send timeout.");
        }

        LinkConnection exchange = client.getCoreConnection();

        final boolean needResponse = chain.request().isNeedResponse();

        if (exchange.isLongConnection()) {
            //连接已被手动断开，不再继续后续请求
            throw CoreExceptions.closedException(true, null);
        }

        //通知请求开始
        chain.eventListener().requestDataStart(chain.call());
        final CallStage dispatcher = exchange.getCallStage();
        if (dispatcher == null) {
            throw new CoreException(-1002, "CallServerInterceptor: callDispatcher is null");
        }

        // requestDataStart has already fired, so the requestDataEnd below pairs with it once the
        // send result arrives.
        dispatcher.send(exchange, (RealLinkCall) chain.call());

        try {
            //这里开始监听发送阶段回调=======
            sendFuture.get(timeout, TimeUnit.MILLISECONDS);
            chain.eventListener().requestDataEnd(chain.call());
            // When no reply is needed, a successful send alone completes the call. The response
            // carries no seqId, header or body, and both byte counts are reported as 0.
            if (!needResponse) {
                //这里开始监听回复回调=========
                chain.eventListener().responseDataStart(chain.call(), timeout);
                api.Response response = new api.Response(null, null, null, false);
                //返回了回调代表着读流程完成了。
                chain.eventListener().responseDataEnd(chain.call(), 0, 0);
                //不需要回复时直接返回空结果，仅仅代表请求发送成功
                return response;
            }
        } catch (ExecutionException e) {
            // Send failures carry their cause inside ExecutionException. The cause is unwrapped
            // and converted with code -1002.
            throw CoreExceptions.toCoreException(-1002, e.getCause());
        } catch (InterruptedException e) {
            throw new CoreException(-1025, "CallServerInterceptor:interrupted,may be active interruption.");
        } catch (TimeoutException e) {
            throw new CoreException(-1006, "CallServerInterceptor:send call timeout.");
        }

        //剩余的时间
        long left = timeout - (SystemClock.elapsedRealtime() - start);

        if (left <= 0) {
            throw new CallTimeoutException(-1006, "CallServerInterceptor:send call timeout.");
        }

        //这里开始监听回复回调=========
        chain.eventListener().responseDataStart(chain.call(), timeout);
        try {
            api.Response response = responseFuture.get(left, TimeUnit.MILLISECONDS);
            //返回了接收回调，代表了请求完成
            chain.eventListener().responseDataEnd(chain.call(), sentBytes.get(), receivedBytes.get());
            return response;
        } catch (ExecutionException e) {
            // Reply failures are converted the same way as send failures, but with code -1001. A
            // reply timeout uses -1005 rather than the -1006 of the send stage.
            throw CoreExceptions.toCoreException(-1001, e.getCause());
        } catch (InterruptedException e) {
            throw new CoreException(-1025, "CallServerInterceptor:interrupted,may be active interruption.");
        } catch (TimeoutException e) {
            throw new CoreException(-1005, "CallServerInterceptor:waiting for response timeout.");
        }
    }
}
