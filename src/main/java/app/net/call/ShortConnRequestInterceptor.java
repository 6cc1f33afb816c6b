/*
 * For a client configured for short connections, opens the connection before the request continues
 * down the chain, and subtracts the connect time from the chain's timeout.
 */
package app.net.call;

import android.os.SystemClock;

import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.core.exception.InterceptorException;

import logging.LoggerFactory;
import api.CoreLinkClient;
import api.Interceptor;
import api.Response;
import app.netmonitor.NetStateMonitor;
import app.util.CoreExceptions;

public class ShortConnRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws CoreException {
        // Only CoreLinkClient connections are supported. Any other type fails with
        // InterceptorException -1009.
        if (!(chain.connection() instanceof CoreLinkClient)) {
            throw new InterceptorException(-1009, "ShortConnRequestInterceptor:chain.client() type illegal,please check code.");
        }

        CoreLinkClient client = (CoreLinkClient) chain.connection();
        //从NetMonitor处,获得最新网络状态.
        NetState netState = NetStateMonitor.getInstance().getNetState();
        boolean longConnection = client.isLongConnection();

        // A short-connection client whose underlying connection is long is rejected with the
        // exception built by CoreExceptions.create.
        if (!longConnection && client.getCoreConnection().isLongConnection()) {
            throw CoreExceptions.create(true, null);
        }

        if (!longConnection) {
            // 1: 正在连接中.
            if (!client.isConnected() && client.getCurrentState() != 1 && netState != NetState.NONE) {//如果当前链接已经断开,需要发起链接
                LoggerFactory.get(client.getId()).debug("ShortConnRequestInterceptor", "intercept...need connection reconnect.");
                long startTime = SystemClock.elapsedRealtime();
                int timeout = chain.timeout();
                client.connect(false);
                long endTime = SystemClock.elapsedRealtime();
                // Remaining budget. For example, with a 15000 ms timeout and a connect that takes
                // 4000 ms, the chain continues with 11000 ms.
                int elapsedTime = (int) (timeout - (endTime - startTime));
                chain.setTimeout(elapsedTime);
            }
        }
        /**
         * 继续执行.
         */
        return chain.proceed(chain.request());
    }
}
