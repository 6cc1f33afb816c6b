/*
 * Makes sure the connection is usable before a call proceeds. It rejects a wrong connection type,
 * an exhausted timeout or a manually closed connection. When the connection is unconnected but in
 * state 1, it blocks on isAtState for up to the timeout. The time spent is subtracted from the
 * chain's timeout before proceed, so later interceptors see only what is left.
 */
package app.net.call;

import android.os.SystemClock;

import api.CoreLinkClient;
import api.Interceptor;

import logging.LoggerFactory;
import app.util.CoreExceptions;

import com.mi.drariro.core.exception.CallTimeoutException;
import com.mi.drariro.core.exception.ConnectFailException;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.core.exception.InterceptorException;

/**
 * 负责前期链接的拦截器
 *
 */
public class ConnectInterceptor implements Interceptor {

    @Override
    public api.Response intercept(Chain chain) throws CoreException {

        if (!(chain.connection() instanceof CoreLinkClient)) {
            throw new InterceptorException(-1009, "ConnectInterceptor:chain.client() type illegal,please check code.");
        }

        CoreLinkClient client = ((CoreLinkClient) chain.connection());

        long start = SystemClock.elapsedRealtime();

        int timeout = chain.timeout();

        if (timeout <= 0) {
            throw new CallTimeoutException(-1004, "ConnectInterceptor:start waiting timeout.");
        }

        LinkConnection exchange = client.getCoreConnection();

        if (exchange.isLongConnection()) {
            //连接已被手动断开，不再继续后续请求
            throw CoreExceptions.closedException(true, null);
        }

        // In any other unconnected state no wait is done and the call proceeds at once.
        if (!exchange.isConnected() && exchange.getCurrentState() == 1) {
            //这里开始监听连接阶段回调
            chain.eventListener().connectStart(chain.call());

            LoggerFactory.getLogger(client.getId()).info("ConnectInterceptor", "intercept...need waiting for connect.");

            boolean connected = client.getCoreConnection().isAtState(timeout);
            if (!connected) {
                //如果是在连接状态且没有成功，那么就直接抛出连接失败提示
                //更新超时时间
                chain.setTimeout((int) (timeout - (SystemClock.elapsedRealtime() - start)));
                throw new ConnectFailException(-1003, "ConnectInterceptor:connect failed.");
            }
            //这里连接过程结束并成功了
            chain.eventListener().connectSuccess(chain.call());

        }

        //更新超时时间
        chain.setTimeout((int) (timeout - (SystemClock.elapsedRealtime() - start)));
        return chain.proceed(chain.request());
    }
}
