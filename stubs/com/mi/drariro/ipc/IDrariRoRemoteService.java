/*
 * Serves calls to the link service only inside one process: unlike an AIDL-generated Stub, this
 * Stub overrides no onTransact, so a binder handed to another process would answer none of the
 * interface's methods.
 */
package com.mi.drariro.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.mi.drariro.ipc.aidl.SyncResponse;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.ConnectStatus;

import app.ipc.callback.ConnectStatusCallback;
import app.ipc.callback.LoginStatusCallback;
import app.ipc.callback.PacketReceivedCallback;
import app.ipc.callback.PushReceivedCallback;
import app.ipc.callback.ResponseCallback;

/**
 * Stand-in for the drariro link SDK's AIDL interface of its link service (the SDK's IPC is not in
 * the tree), with the methods that DrariRoIpcClientService implements and DrariRoIpcClient calls.
 * The stub is a local binder: asInterface finds the service when it runs in the app's own process;
 * calls across processes are not marshalled, so a remote binder gives null.
 */
public interface IDrariRoRemoteService extends IInterface {
    boolean isInitialized() throws RemoteException;

    boolean isReady() throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isLogin() throws RemoteException;

    int getId() throws RemoteException;

    String getUserId() throws RemoteException;

    String getVersionName() throws RemoteException;

    ConnectStatus getConnectStatus() throws RemoteException;

    void connect() throws RemoteException;

    void disconnect() throws RemoteException;

    void reconnect() throws RemoteException;

    void shutdown() throws RemoteException;

    void resetState() throws RemoteException;

    void clearCache() throws RemoteException;

    void clearQueue() throws RemoteException;

    void flush() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void setHeartDecreaseInterval(int interval) throws RemoteException;

    void setPriority(int interval) throws RemoteException;

    void setTimeout(int interval) throws RemoteException;

    void setNetworkType(int interval) throws RemoteException;

    void sendData(String userId, String passToken, String session, byte[] passData, boolean passwordInMd5) throws RemoteException;

    void sendPacket(PacketData request, int timeout, ResponseCallback callback) throws RemoteException;

    SyncResponse sendSync(PacketData request, int timeout) throws RemoteException;

    void registerConnectListener(ConnectStatusCallback callback) throws RemoteException;

    void unregisterConnectListener(ConnectStatusCallback callback) throws RemoteException;

    void registerStatusListener(LoginStatusCallback callback) throws RemoteException;

    void unregisterStatusListener(LoginStatusCallback callback) throws RemoteException;

    void registerPushListener(PacketReceivedCallback callback) throws RemoteException;

    void unregisterPushListener(PacketReceivedCallback callback) throws RemoteException;

    void registerSyncListener(PushReceivedCallback callback) throws RemoteException;

    void unregisterSyncListener(PushReceivedCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IDrariRoRemoteService {
        private static final String DESCRIPTOR = IDrariRoRemoteService.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDrariRoRemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDrariRoRemoteService ? (IDrariRoRemoteService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
