/*
 * Binds to a remote payment service in an external package and runs either a device query or a
 * payment through its binder, reusing one static connection whenever it already holds a live
 * client. Each new bind creates a connection object that remembers the requested action and its
 * arguments, and runs that action once onServiceConnected delivers the binder. A payment registers
 * a per-order broadcast receiver, so its result arrives as a broadcast rather than through the
 * binder. unbindService releases the connection and the recorded receivers; all of this state is
 * static and shared by every caller.
 */
package com.elrerel.sdk.payment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.elrerel.sdk.common.BundleUtils;
import com.elrerel.sdk.common.utils.MibiLog;
import com.elrerel.sdk.component.PayOrderBean;
import com.payment.remote.DeviceInfo;
import com.payment.remote.IDeviceCallback;
import com.payment.remote.IRemoteClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RemotePayManager {

    private static final String TAG = "RemotePayManager";
    private static final String ACTION_PAYMENT_RESULT = "com.payment.ACTION_PAYMENT_RESULT";
    /**
     * Receivers registered by doPay, kept so unbindService can unregister them later; entries are
     * only added on API 33 and above.
     */
    private static final List<BroadcastReceiver> sResultReceiverList = new ArrayList<>();
    /**
     * A non-null connection with a null client means a bind is still pending or the service
     * disconnected, and isServiceConnected treats both as not connected.
     */
    private static RemotePayConnection sConnection;

    public static void doBindAndQuery(Context context, IQuerySupportDeviceCallback callback) {
        // Without a live client a new connection replaces the stored one and is bound, and the
        // query then runs from onServiceConnected instead of here.
        if (!isServiceConnected()) {
            if (sConnection != null) {
                MibiLog.e(TAG, "maybe disconnected before query");
            }
            sConnection = new RemotePayConnection(callback);
            Intent intent = getServiceIntent(context);
            if (intent != null) {
                MibiLog.d(TAG, "do bind service");
                context.bindService(intent, sConnection, Context.BIND_AUTO_CREATE);
            } else {
                MibiLog.d(TAG, "mibi app not support");
                if (callback != null) {
                    // A null device list tells the caller the service package could not be
                    // resolved.
                    callback.onDeviceUpdate(null);
                }
            }
        } else {
            // With a live client the query goes straight over the existing binder without
            // rebinding.
            doQuery(sConnection.getRemoteClient(), callback);
        }
    }

    public static void doBindAndPay(Context context, PayOrderBean orderBean, DeviceInfo deviceInfo, IPayResultCallback callback) {
        if (!isServiceConnected()) {
            sConnection = new RemotePayConnection(context, orderBean, deviceInfo, callback);
            Intent intent = getServiceIntent(context);
            if (intent != null) {
                MibiLog.d(TAG, "do bind service");
                context.bindService(intent, sConnection, Context.BIND_AUTO_CREATE);
            } else {
                MibiLog.d(TAG, "mibi app not support");
                if (callback != null) {
                    // Code 1 with a null bundle reports that the service could not be resolved.
                    callback.onResult(1, "mibi app not support", null);
                }
            }
        } else {
            doPay(sConnection.getRemoteClient(), context, orderBean, deviceInfo, callback);
        }
    }

    public static void doPay(IRemoteClient iRemoteClient, Context context, PayOrderBean orderBean, DeviceInfo deviceInfo, IPayResultCallback callback) {
        MibiLog.d(TAG, "do pay and register callback");
        // receives the payment result broadcast for this order
        BroadcastReceiver broadcastReceiver = new RemotePayResultReceiver(callback);
        IntentFilter intentFilter = new IntentFilter();
        // The action is per order: an order sequence of 42 listens on ACTION_PAYMENT_RESULT +
        // "_42", so results for other orders do not reach this callback.
        intentFilter.addAction(ACTION_PAYMENT_RESULT + "_" + orderBean.getOrderSeq());
        // The exported-flag form of registerReceiver is used only from API 33; below that no
        // receiver is registered or recorded here.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            sResultReceiverList.add(broadcastReceiver);
        }
        MibiLog.d(TAG, "start remotePay");
        try {
            // A RemoteException is only printed, and the callback is not invoked in that case.
            iRemoteClient.remotePay(orderBean.toJson(), deviceInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void doQuery(IRemoteClient iRemoteClient, IQuerySupportDeviceCallback callback) {
        MibiLog.d(TAG, "do querySupportDevices");
        try {
            // The callback must be non-null because queryServiceType is read from it before the
            // call; device updates from the service are forwarded to it through the stub.
            iRemoteClient.querySupportDevices(callback.queryServiceType().getValue(), new IDeviceCallback.Stub() {
                @Override
                public void onDeviceUpdate(List<DeviceInfo> availableDevices) throws RemoteException {
                    MibiLog.d(TAG, "onDeviceUpdate availableDevices = " + availableDevices);
                    callback.onDeviceUpdate(availableDevices);
                }

                @Override
                public String getCallbackIdentifier() throws RemoteException {
                    // The caller is identified by the callback's hashCode as a decimal string.
                    return String.valueOf(callback.hashCode());
                }
            });
        } catch (RemoteException e) {
            // Unlike doPay, a RemoteException here is rethrown unchecked to the caller.
            throw new RuntimeException(e);
        }
    }

    public static Intent getServiceIntent(final Context context) {
        // Setting the package limits the intent to that one app, and resolving it first lets
        // callers report "not supported" instead of attempting a bind.
        Intent intent = new Intent("com.payment.remote.action.IRemoteClient");
        intent.setPackage("com.xiaomi.payment");
        if (isServiceAvailable(context, intent)) {
            return intent;
        } else {
            return null;
        }
    }


    /**
     * Whether a service matching the given intent can be resolved.
     *
     * @return true if the remote payment service is available.
     */
    public static boolean isServiceAvailable(Context context, Intent intent) {
        // check service
        if (context.getPackageManager().resolveService(intent, PackageManager.MATCH_ALL) != null) {
            return true;
        }
        MibiLog.d(TAG, "Service not available");
        return false;
    }

    private static boolean isServiceConnected() {
        if (sConnection != null) {
            MibiLog.w(TAG, "sConnection not null");
        }
        // Connected means a binder has been delivered and not yet cleared by
        // onServiceDisconnected.
        return sConnection != null && sConnection.getRemoteClient() != null;
    }

    public static void unbindService(Context context) {
        // Only a connection with a client is unbound and dropped; one still waiting for
        // onServiceConnected is left as it is.
        if (isServiceConnected()) {
            MibiLog.d(TAG, "unbindService");
            context.unbindService(sConnection);
            sConnection = null;
        }
        MibiLog.d(TAG, "unregisterReceiver");
        // IllegalArgumentException from an already unregistered receiver is caught, so one such
        // entry does not stop the rest.
        for (int i = 0; i < sResultReceiverList.size(); i++) {
            BroadcastReceiver broadcastReceiver = sResultReceiverList.get(i);
            if (broadcastReceiver != null) {
                try {
                    context.unregisterReceiver(broadcastReceiver);
                } catch (IllegalArgumentException exception) {
                    // receiver was not registered or is already unregistered
                    MibiLog.d(TAG, "broadcast unregister");
                }
            }
        }
        // Clearing after the loop means a second call does not try the same receivers again.
        sResultReceiverList.clear();
    }

    /**
     * Remembers one pending action, query or pay, with its arguments and replays it when the
     * binder arrives; mAction decides which set of arguments is used.
     */
    private static class RemotePayConnection implements ServiceConnection {
        private static final String TAG = "mibi-remote-RemotePayConnection";
        private static final String ACTION_DO_QUERY = "doQuery";
        private static final String ACTION_DO_PAY = "doPay";
        private IRemoteClient iRemoteClient;
        private IQuerySupportDeviceCallback mCallback;
        private String mAction;

        private Context mAppContext;
        private PayOrderBean mOrderBean;
        private DeviceInfo mDeviceInfo;
        private IPayResultCallback mPayResultCallback;

        public RemotePayConnection(IQuerySupportDeviceCallback callback) {
            this.mCallback = callback;
            this.mAction = ACTION_DO_QUERY;
        }

        public RemotePayConnection(Context context, PayOrderBean orderBean, DeviceInfo deviceInfo, IPayResultCallback callback) {
            this.mAppContext = context;
            this.mOrderBean = orderBean;
            this.mDeviceInfo = deviceInfo;
            this.mPayResultCallback = callback;
            this.mAction = ACTION_DO_PAY;
        }

        public IRemoteClient getRemoteClient() {
            return iRemoteClient;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder in a proxy, or returns the local object when the
            // service runs in the same process.
            this.iRemoteClient = IRemoteClient.Stub.asInterface(service);
            MibiLog.d(TAG, "onServiceConnected " + this.mAction);
            if (ACTION_DO_QUERY.equals(this.mAction)) {
                doQuery(this.iRemoteClient, this.mCallback);
            } else if (ACTION_DO_PAY.equals(this.mAction)) {
                doPay(this.iRemoteClient, this.mAppContext, this.mOrderBean, this.mDeviceInfo, this.mPayResultCallback);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MibiLog.d(TAG, "onServiceDisconnected");
            // Nulling the client makes isServiceConnected false so the next request rebinds, and
            // with mAction null a later reconnect on this object runs no action.
            this.mAction = null;
            this.iRemoteClient = null;
            this.mCallback = null;
            this.mAppContext = null;
            this.mOrderBean = null;
            this.mDeviceInfo = null;
            this.mPayResultCallback = null;
        }
    }

    /**
     * Delivers one payment result to its callback and then drops the callback, so repeated
     * broadcasts for the same order are ignored.
     */
    public static class RemotePayResultReceiver extends BroadcastReceiver {

        private IPayResultCallback callback;

        public RemotePayResultReceiver(IPayResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = new Bundle();
            int code = 0;
            String message = "";
            try {
                // The extra holds JSON with code, message and a nested result string; when it is
                // absent the callback gets code 0, an empty message and an empty bundle.
                String resultJsonString = intent.getStringExtra("result");
                if (resultJsonString != null) {
                    JSONObject jsonObject = new JSONObject(resultJsonString);
                    code = jsonObject.getInt("code");
                    message = jsonObject.getString("message");
                    // optString yields an empty string when the key is missing, and new JSONObject
                    // of an empty string throws JSONException, which skips the callback.
                    String result = jsonObject.optString("result");
                    JSONObject resultJson = new JSONObject(result);
                    bundle = BundleUtils.convertJson2Bundle(resultJson);
                }
                if (this.callback != null) {
                    this.callback.onResult(code, message, bundle);
                    this.callback = null;
                }
            } catch (JSONException e) {
                // On any parse failure the callback is not called and stays set, so a later
                // well-formed broadcast can still deliver a result.
                e.getMessage();
            }
        }
    }
}
