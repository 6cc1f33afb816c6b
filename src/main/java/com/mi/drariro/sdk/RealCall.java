/*
 * Wraps one request packet in a single-use call that runs either asynchronously (enqueue) or
 * blocking (execute) through a PendingRequest engine created on demand. Both paths mark the call
 * executed under the instance lock, obtain the engine, apply a cancel that arrived earlier, reject
 * an empty command with -1007, and trigger a reconnect on heartbeat timeout before sending.
 * Replies are converted by LogFiles.toPacketData; mnsCode 0 means success, and any other code
 * becomes a ResponseException with that code. After a reply is parsed, a ResponseDispatcher is
 * posted to callbackHandler so the connection also receives the result.
 */
package com.mi.drariro.sdk;

import android.os.Handler;
import android.text.TextUtils;

import api.Call2;
import api.Callback2;
import api.LinkConfig;
import api.Request;
import api.Response;

import logging.LoggerFactory;

import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.chain.ConnectionInfo;
import com.mi.drariro.sdk.chain.LogFiles;
import com.mi.drariro.sdk.chain.PendingRequest;
import com.mi.drariro.sdk.data.RequestBuilder;
import com.mi.drariro.sdk.exception.ResponseException;
import com.mi.drariro.sdk.client.ConnectionState;

/**
 * 负责处理请求和响应回调
 */
public class RealCall implements Call {

    private static final String TAG = "DrariRoCall";

    /**
     * Volatile because cancel can run on another thread than the one that delivers the engine's
     * response.
     */
    public volatile boolean canceled; // 是否被取消
    public volatile boolean executed; // 是否请求过
    public final int sessionId;
    public final PacketData packetData;  // 请求内容
    public final LinkConfig connection;
    public final Handler callbackHandler;  // 回调
    /**
     * Passed unchanged to RequestBuilder and may be null.
     */
    public final Integer requestTag;

    /**
     * Created by the first getOrCreateEngineCall and reused afterwards; cancel forwards to it once
     * it exists.
     */
    public volatile PendingRequest engineCall;

    public RealCall(int sessionId, PacketData packetData, LinkConfig connection, Handler callbackHandler, Integer tag) {
        this.sessionId = sessionId;
        this.packetData = packetData;
        this.connection = connection;
        this.callbackHandler = callbackHandler;
        requestTag = tag;
    }

    @Override
    public void cancel() {
        // Shares this lock with enqueue and execute. Either cancel sees engineCall already set and
        // cancels it, or it runs first, and then the canceled check after the locked block cancels
        // the new engine.
        synchronized (this) {
            canceled = true;
            if (null != engineCall) {
                engineCall.cancel();
            }
        }
    }

    @Override
    public void enqueue(final Callback responseCallback) {
        PendingRequest call;
        synchronized (this) {
            // A second enqueue or execute fails with -1022; here it is reported through the
            // callback, so with a null callback it is silently ignored.
            if (executed) {
                if (responseCallback != null) {
                    responseCallback.onFailure(this, new ResponseException(-1022, "Call Already executed."));
                }
                return;
            }
            // Set before the engine is built, so the call stays used up even if creation throws.
            executed = true;
            try {
                call = getOrCreateEngineCall();
            } catch (Exception e) {
                if (responseCallback != null) {
                    responseCallback.onFailure(this, new ResponseException(-1020, e.getMessage()));
                }
                return;
            }
        }
        if (canceled) { // 避免getOrCreateEngineCall之前的cancel被忽略
            call.cancel();
        }
        // The command check runs after executed is set, so a call with an empty command cannot be
        // reused.
        if (TextUtils.isEmpty(packetData.getCommand())) {
            if (responseCallback != null) {
                responseCallback.onFailure(this, new ResponseException(-1007, "packetData command must be not empty."));
            }
            return;
        }

        reconnectIfHeartbeatTimeout();

        LoggerFactory.getLogger(this.sessionId).info(TAG, "enqueue...request cmd:%s start.", commandOf(packetData));
        // responseCallback is invoked directly from the engine callback rather than through
        // callbackHandler; only the ResponseDispatcher is posted to the handler.
        call.enqueue(new Callback2() {
            @Override
            public void onFailure(Call2 call, CoreException e) {
                LoggerFactory.getLogger(sessionId).info(TAG, "enqueue...request cmd:%s failed:%s", commandOf(packetData), e.toString());
                if (responseCallback != null) {
                    responseCallback.onFailure(RealCall.this, new ResponseException(e.getErrorCode(), e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call2 call, Response response) {
                // A cancel that lands before the reply turns it into -1016, and in that case no
                // ResponseDispatcher is posted.
                if (canceled) {
                    LoggerFactory.getLogger(sessionId).info(TAG, "enqueue...request cmd:%s failed:call is canceled.", commandOf(packetData));
                    if (responseCallback != null) {
                        responseCallback.onFailure(RealCall.this, new ResponseException(-1016, "call is canceled."));
                    }
                    return;
                }
                try {
                    PacketData data = LogFiles.toPacketData(response);
                    if (data != null) {
                        // For example, mnsCode 5 leads to onFailure with ResponseException(5,
                        // mnsErrorMsg); only 0 reaches onResponse.
                        if (data.getMnsCode() == 0) {
                            LoggerFactory.getLogger(sessionId).info(TAG, "enqueue...request cmd:%s success.", commandOf(packetData));
                            if (responseCallback != null) {
                                responseCallback.onResponse(RealCall.this, data);
                            }
                        } else {
                            int mnsCode = data.getMnsCode();
                            LoggerFactory.getLogger(sessionId).info(TAG, "enqueue...request cmd:%s failed,retCode:%d", commandOf(packetData), mnsCode);

                            if (responseCallback != null) {
                                responseCallback.onFailure(RealCall.this, new ResponseException(mnsCode, data.getMnsErrorMsg()));
                            }
                        }

                        ConnectionState info = null;
                        // Here call is the Call2 parameter of onResponse, not the outer
                        // PendingRequest; if it is not a PendingRequest, the dispatcher gets a
                        // null connection state.
                        if (call instanceof PendingRequest) {
                            info = ((PendingRequest) call).connectionState;
                        }
                        // Posted after the user callback, for both success and non-zero codes.
                        callbackHandler.post(new ResponseDispatcher(RealCall.this, data, info));
                    } else {
                        LoggerFactory.getLogger(sessionId).info(TAG, "enqueue...request cmd:%s error:parse error.", commandOf(packetData));
                        if (responseCallback != null) {
                            responseCallback.onFailure(RealCall.this, new ResponseException(-1021, "parse error packetData is null."));
                        }
                    }
                } catch (Exception e) {
                    LoggerFactory.getLogger(sessionId).info(TAG, "enqueue...request cmd:%s error:%s", commandOf(packetData), e.toString());
                    if (responseCallback != null) {
                        responseCallback.onFailure(RealCall.this, new ResponseException(-1020, e.getMessage()));
                    }
                }
            }
        });
    }

    @Override
    public PacketData execute() throws ResponseException {
        PendingRequest call;
        synchronized (this) {
            if (executed) {
                throw new ResponseException(-1022, "Call Already executed.");
            }
            executed = true;
            // Unlike enqueue, an exception from engine creation propagates here unwrapped.
            call = getOrCreateEngineCall();
        }
        if (canceled) { // 避免getOrCreateEngineCall之前的cancel被忽略
            call.cancel();
        }
        if (TextUtils.isEmpty(packetData.getCommand())) {
            throw new ResponseException(-1007, "packetData command must be not empty.");
        }

        reconnectIfHeartbeatTimeout();

        LoggerFactory.getLogger(this.sessionId).info(TAG, "execute...request cmd:%s start.", commandOf(packetData));
        // This local shadows the field; the logs use this.packetData to name the request's
        // command.
        PacketData packetData = null;
        try {
            packetData = LogFiles.toPacketData(call.execute());
        } catch (Throwable e) {
            LoggerFactory.getLogger(sessionId).info(TAG, "execute...request cmd:%s error:%s.", commandOf(this.packetData), e.toString());
            // A CoreException keeps its own error code; any other Throwable, including Errors, is
            // mapped to -1020.
            if (e instanceof CoreException) {
                CoreException exception = (CoreException) e;
                throw new ResponseException(exception.getErrorCode(), exception.getMessage());

            } else {
                throw new ResponseException(-1020, e.getMessage());
            }
        }
        if (packetData == null) {
            LoggerFactory.getLogger(sessionId).info(TAG, "execute...request cmd:%s error:parse error.", commandOf(this.packetData));
            throw new ResponseException(-1021, "parse error packetData is null.");
        } else {
            final PacketData data = packetData;
            // Posted before the mnsCode check, so the dispatcher runs even when this method then
            // throws.
            callbackHandler.post(new ResponseDispatcher(this, data, call.connectionState));
            if (data.getMnsCode() == 0) {
                LoggerFactory.getLogger(sessionId).info(TAG, "execute...request cmd:%s success.", commandOf(data));
            } else {
                int mnsCode = data.getMnsCode();
                LoggerFactory.getLogger(sessionId).info(TAG, "execute...request cmd:%s failed,retCode:%d", commandOf(data), mnsCode);
                throw new ResponseException(mnsCode, data.getMnsErrorMsg());
            }
            return data;
        }
    }

    @Override
    public boolean isCanceled() {
        // Checks the local flag first, then the engine, which can be canceled on its own.
        if (canceled) {
            return true;
        } else if (engineCall != null) {
            return engineCall.isCanceled();
        }
        return false;
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public PacketData request() {
        return packetData;
    }

    /**
     * Only a ProxyDrariRoClient is reconnected. For other connections a timeout is only logged.
     */
    public final void reconnectIfHeartbeatTimeout() {
        // Checked on every enqueue and execute just before the request is given to the engine.
        if (connection.isHeartbeatTimeout()) {
            LoggerFactory.getLogger(sessionId).info(TAG, "connection heartbeat is timeout,will reconnect.");
            if (connection instanceof ProxyDrariRoClient) {
                ((ProxyDrariRoClient) connection).reconnectInternal();
            }
        }
    }

    public final PendingRequest getOrCreateEngineCall() {
        if (engineCall != null) {
            return engineCall;
        }

        // Falls back to mode 2 unless the connection is a ConnectionInfo.
        int connectType = 2;
        if (connection instanceof ConnectionInfo) {
            connectType = ((ConnectionInfo) connection).getClientMode();
        }

        Request request = RequestBuilder.createRequest(packetData, connectType, requestTag);
        // Not synchronized itself; enqueue and execute call it while holding the instance lock.
        engineCall = new PendingRequest(connection, request, false, null);
        return engineCall;
    }

    /**
     * Used only for logging; a null packet or a null command is logged as "unknown".
     */
    public final String commandOf(PacketData packet) {
        if (packet == null) {
            return "unknown";
        }
        String command = packet.getCommand();
        if (command == null) {
            return "unknown";
        }
        return command;
    }
}
