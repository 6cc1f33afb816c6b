/*
 * Runs after the rest of the chain and rebuilds the raw response as a DrariRoResponse. It picks
 * the connection state the same way PacketEncoder does, so the body is parsed with the state used
 * to encode the request.
 */
package com.mi.drariro.sdk.chain;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.DrariRoResponse;
import com.mi.drariro.sdk.client.ConnectionState;

import com.mi.drariro.core.exception.CoreException;

import api.Call2;
import api.Interceptor;
import api.Response;

/**
 * Wraps the downstream response as a DrariRoResponse and attaches the parsed packet when there is a
 * body. With no body, the packet stays null.
 */
public class ResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws CoreException {
        // The connection is read before proceed, and the cast requires it to be a ConnectionInfo.
        ConnectionInfo connection = (ConnectionInfo) chain.connection();
        Call2 call = chain.call();
        Response response = chain.proceed(chain.request());
        PacketData packetData = null;
        if (response.getBody() != null) {
            ConnectionState connectionState = null;
            if(call instanceof PendingRequest){
                connectionState = ((PendingRequest) call).connectionState;
            }else{
                connectionState = connection.getClient();
            }
            packetData = LogFiles.parseResponse(connection, response.getBody(), connectionState);
        }
        // The new response copies only the seq id, head, body and hasResponse flag from the
        // downstream response.
        DrariRoResponse DrariRoResponse = new DrariRoResponse(response.getSeqId(), response.getHead(), response.getBody(), response.hasResponse());
        DrariRoResponse.setPacketData(packetData);
        response = DrariRoResponse;

        return response;
    }
}
