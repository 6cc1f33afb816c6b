/*
 * A process-wide singleton that adds login, packet and push handling on top of the channel compat
 * layer. Its three internal listeners are registered on the shared DrariRoClient only while a
 * matching public listener is set. Login-status changes become observer login codes and
 * IEventListener calls, received packets are wrapped in one-element lists for IPacketListener, and
 * pushes go straight to IPushPacketListener. login connects first if connect was never called,
 * then logs in.
 */
package com.mi.drariro.sdk.client;

import com.mi.drariro.sdk.DrariRoClient;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.callback.OnLoginStatusChangedListener;
import com.mi.drariro.sdk.callback.OnPacketReceivedListener;
import com.mi.drariro.sdk.callback.OnPushReceivedListener;
import com.mi.drariro.sdk.data.LoginStatus;

import java.util.ArrayList;

public class DrariRoClientCompat extends DrariRoChannelClientCompat {
    private IEventListener mEventListener;
    private IPacketListener mPacketListener;
    private IPushPacketListener mPushPacketListener;

    /**
     * Shared by setEventListener and setDrariroStateObserver, it stays registered while either an
     * event listener or an observer is set and is removed only when both are null.
     */
    private final OnLoginStatusChangedListener mLoginStatusChangedListener = new OnLoginStatusChangedListener() {
        @Override
        public void onLoginStatusChanged(LoginStatus status) {
            // LOGINING maps to login code 1, LOGINED maps to 2, and every other status maps to 0.
            if (status == LoginStatus.LOGINING) {
                DrariRoObserver drariRoObserver = mDrariRoObserver;
                if (drariRoObserver != null) {
                    drariRoObserver.onLoginStateUpdate(1);
                }
            } else if (status == LoginStatus.LOGINED) {
                DrariRoObserver drariRoObserver = mDrariRoObserver;
                if (drariRoObserver != null) {
                    drariRoObserver.onLoginStateUpdate(2);
                }
            } else {
                DrariRoObserver drariRoObserver = mDrariRoObserver;
                if (drariRoObserver != null) {
                    drariRoObserver.onLoginStateUpdate(0);
                }

                // UNLOGIN reports only code 0. The two token-expiry statuses raise
                // onEventServiceTokenExpired. Any other status is reported as a kick, carrying the
                // status code, the current time and an empty string.
                if (status != LoginStatus.UNLOGIN) {
                    if (status == LoginStatus.B2_TOKEN_EXPIRED || status == LoginStatus.SERVICE_TOKEN_EXPIRED) {
                        IEventListener eventListener = mEventListener;
                        if (eventListener != null) {
                            eventListener.onEventServiceTokenExpired();
                        }
                    } else {
                        IEventListener eventListener = mEventListener;
                        if (eventListener != null) {
                            eventListener.onEventKickedByServer(status.getStatus(),
                                    System.currentTimeMillis(), "");
                        }
                    }
                }
            }
        }
    };

    private final OnPushReceivedListener mPushReceivedListener = new OnPushReceivedListener() {
        @Override
        public void onPushReceived(PacketData packetData) {
            if (mPushPacketListener != null) {
                mPushPacketListener.onReceive(packetData);
            }
        }
    };

    private final OnPacketReceivedListener mPacketReceivedListener = new OnPacketReceivedListener() {
        @Override
        public void onPacketReceived(PacketData packetData) {
            if (mPacketListener != null) {
                // A new one-element list is built for each packet, so IPacketListener always
                // receives a list of size one.
                ArrayList<PacketData> dataList = new ArrayList<>(1);
                dataList.add(packetData);
                mPacketListener.onReceive(dataList);
            }
        }
    };

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private DrariRoClientCompat() {
    }

    /**
     * 获取单例对象
     */
    public static DrariRoClientCompat getInstance() {
        // Holder is loaded on the first call, so the instance is created lazily and only once,
        // with class initialization providing thread safety.
        return Holder.INSTANCE;
    }

    public void addOnLoginStatusChangedListener(OnLoginStatusChangedListener listener) {
        getDrariRoClient().addOnLoginStatusChangedListener(listener);
    }

    public void addOnPushReceivedListener(OnPushReceivedListener listener) {
        getDrariRoClient().addOnPushReceivedListener(listener);
    }

    @Deprecated
    public void init(String userId, String stoken, String sst, boolean isDebug) {
        // Forwards with a null fstEncOut.
        login(userId, stoken, sst, isDebug);
    }

    @Override
    public boolean isChannel() {
        // Returns false so that the inherited connection listener sends only server-state updates,
        // while login codes come from mLoginStatusChangedListener.
        return false;
    }

    @Override
    public boolean isLogin() {
        return getDrariRoClient().isLogin();
    }

    @Override
    public boolean isDrariRoLogined() {
        return getDrariRoClient().isLogin();
    }

    public void login(String userId, String stoken, String sst, boolean isDebug) {
        login(userId, stoken, sst, null, isDebug);
    }

    public void logout() {
        getDrariRoClient().logout();
    }

    public void removeAllOnLoginStatusChangedListeners() {
        getDrariRoClient().removeAllLoginStatusChangedListeners();
    }

    public void removeAllOnPushReceivedListeners() {
        getDrariRoClient().removeAllOnPushReceivedListeners();
    }

    public void removeOnLoginStatusChangedListener(OnLoginStatusChangedListener listener) {
        getDrariRoClient().removeOnLoginStatusChangedListener(listener);
    }

    public void removeOnPushReceivedListener(OnPushReceivedListener listener) {
        getDrariRoClient().removeOnPushReceivedListener(listener);
    }

    /**
     * 设置状态监听器
     */
    public void setEventListener(IEventListener eventListener) {
        mEventListener = eventListener;
        // Passing null leaves the login listener registered if an observer still needs it.
        if (eventListener != null) {
            getDrariRoClient().addOnLoginStatusChangedListener(mLoginStatusChangedListener);
        } else if (mDrariRoObserver == null) {
            getDrariRoClient().removeOnLoginStatusChangedListener(mLoginStatusChangedListener);
        }
    }

    /**
     * 设置MiLink心跳间隔递减步长
     */
    public void setHeartDecreaseInterval(int heartDecreaseInterval) {
        getDrariRoClient().setHeartDecreaseInterval(heartDecreaseInterval);
    }

    /**
     * 设置MiLink心跳间隔递增步长
     */
    public void setHeartIncreaseInterval(int heartIncreaseInterval) {
        getDrariRoClient().setHeartIncreaseInterval(heartIncreaseInterval);
    }

    /**
     * 设置MiLink心跳初始时间
     */
    public void setHeartInitInterval(int heartInitInterval) {
        getDrariRoClient().setHeartInitInterval(heartInitInterval);
    }

    /**
     * 设置MiLink心跳最大间隔
     */
    public void setHeartMaxInterval(int heartMaxInterval) {
        getDrariRoClient().setHeartMaxInterval(heartMaxInterval);
    }

    @Override
    public void setDrariroStateObserver(DrariRoObserver observer) {
        // The parent call handles the connection listener. This part adds or removes the login
        // listener, and keeps it while an event listener remains.
        super.setDrariroStateObserver(observer);
        if (observer != null) {
            getDrariRoClient().addOnLoginStatusChangedListener(mLoginStatusChangedListener);
        } else if (mEventListener == null) {
            getDrariRoClient().removeOnLoginStatusChangedListener(mLoginStatusChangedListener);
        }
    }

    public void setPacketListener(IPacketListener packetListener) {
        mPacketListener = packetListener;
        if (packetListener != null) {
            // Replacing one packet listener with another only changes the field, because the
            // internal listener forwards to whichever listener is current when a packet arrives.
            getDrariRoClient().addOnPacketReceivedListener(mPacketReceivedListener);
        } else {
            getDrariRoClient().removeOnPacketReceivedListener(mPacketReceivedListener);
        }
    }

    public void setPushPacketListener(IPushPacketListener pushPacketListener) {
        mPushPacketListener = pushPacketListener;
        if (pushPacketListener != null) {
            getDrariRoClient().addOnPushReceivedListener(mPushReceivedListener);
        } else {
            getDrariRoClient().removeOnPushReceivedListener(mPushReceivedListener);
        }
    }

    @Deprecated
    public void init(String userId, String stoken, String sst, byte[] fstEncOut, boolean isDebug) {
        login(userId, stoken, sst, fstEncOut, isDebug);
    }

    @Deprecated
    public boolean enableConnectModeManual(boolean isManual) {
        return true;
    }

    @Deprecated
    public void setIpAndPortInManualMode(String ip, int port) {
    }

    public void login(String userId, String stoken, String sst, byte[] fstEncOut, boolean isDebug) {
        DrariRoClient drariRoClient = getDrariRoClient();
        // Connecting first lets login work without a separate connect call, and isConnectCalled
        // stops a second connect when one was already requested.
        if (!drariRoClient.isConnectCalled()) {
            drariRoClient.connect();
        }
        drariRoClient.login(userId, stoken, sst, fstEncOut, isDebug);
    }

    @Deprecated
    public boolean setTimeoutMultiply(float multiplier) {
        return true;
    }

    public static class Holder {
        /**
         * Built when Holder is first used. Creating it does not build the DrariRoClient, which
         * waits for the first getDrariRoClient call.
         */
        private static final DrariRoClientCompat INSTANCE = new DrariRoClientCompat();

        private Holder() {
        }
    }

}
