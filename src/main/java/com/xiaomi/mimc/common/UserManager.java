/*
 * Keeps one MIMC user session for the app and routes traffic through it. newUser builds and
 * configures a MIMCUser for an account, login and logout drive that session, and sendMsg wraps a
 * payload in a Msg, serializes it to JSON and hands it to the user. Incoming callbacks arrive on
 * the inner MessageHandler and OnlineStatusListener. These forward single-chat packets to the
 * PackListener, server acks and send timeouts to the MimcListener, and record the latest online
 * status. The user, the account and both listeners are shared fields of the singleton, so login
 * and sendMsg do nothing until newUser has run.
 */
package com.xiaomi.mimc.common;

import logging.Logger;
import logging.Logger3;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import com.xiaomi.mimc.MIMCGroupMessage;
import com.xiaomi.mimc.MIMCMessage;
import com.xiaomi.mimc.MIMCMessageHandler;
import com.xiaomi.mimc.MIMCOnlineMessageAck;
import com.xiaomi.mimc.MIMCOnlineStatusListener;
import com.xiaomi.mimc.MIMCServerAck;
import com.xiaomi.mimc.MIMCTokenFetcher;
import com.xiaomi.mimc.MIMCUser;
import com.xiaomi.mimc.bean.Msg;
import com.xiaomi.mimc.listener.MimcListener;
import com.xiaomi.mimc.listener.PackListener;

import java.util.List;


/**
 * 单例，管理用户的登录、登出以及消息发送
 */
public class UserManager {
    private static final UserManager instance;
    private static final String TAG = "UserManager";
    /**
     * Passed to setPingFeInterval; 180000 ms is three minutes between pings.
     */
    private final int MIMC_HEART_BEAT_INTERVAL = 180000;
    private final long appId = 2882303761517783133L;
    /**
     * Account bound to mUser, which newUser compares against to decide whether to reuse the
     * current session; logout sets it to null.
     */
    private String appAccount = "";
    private MIMCUser mUser;
    private Logger mimcLogger;

    /**
     * Last status pushed by OnlineStatusListener; null until the first status change arrives.
     */
    private MIMCConstant.OnlineStatus mStatus;

    static {
        instance = new UserManager();
    }

    private MimcListener mimcListener;

    private PackListener packListener;

    /**
     * An instance built here has its own fields and shares no session with the one from
     * getInstance.
     */
    public UserManager() {
        mimcLogger = Logger3.tag("MICO.mimc").build();
    }

    public MIMCConstant.OnlineStatus getStatus() {
        return mStatus;
    }

    public MIMCUser getUser() {
        return mUser;
    }

    public static UserManager getInstance() {
        return instance;
    }

    public void login() {
        // Does nothing until newUser has created a user.
        if (mUser != null) {
            mimcLogger.log("muser:%s,login", mUser);
            mUser.login();
        }
    }

    public void logout() {
        if (mUser != null) {
            // The session is logged out before it is destroyed. Both fields are then cleared, so a
            // later newUser with the same account builds a fresh user instead of returning the
            // destroyed one.
            mUser.logout();
            mUser.destroy();
            mUser = null;
            appAccount = null;
        }
    }

    public MIMCUser newUser(String appAccount, Context context, MIMCTokenFetcher tokenFetcher) {
        // A null or empty account returns null and leaves the current user untouched.
        if (appAccount == null || appAccount.isEmpty()) {
            return null;
        }
        // Calling newUser("a") twice returns the same user the second time, without tearing it
        // down or reconnecting.
        if (this.appAccount != null && this.appAccount.equals(appAccount)) {
            return getUser();
        }
        // Switching accounts logs out and destroys the previous user before the new one replaces
        // it.
        if (getUser() != null) {
            getUser().logout();
            getUser().destroy();
        }
        String cachePath = context.getExternalFilesDir(null).getAbsolutePath();
        mimcLogger.log("%s MIMCUser.newInstance appId:%d,appAccount:%s,cachePath:%s", TAG, appId, appAccount, cachePath);
        mUser = MIMCUser.newInstance(appId, appAccount, cachePath);
        mUser.setPingFeInterval(MIMC_HEART_BEAT_INTERVAL);  // 发送 ping 间隔
        mUser.registerTokenFetcher(tokenFetcher);
        // All callbacks are registered before the user is returned, so the caller can call login
        // right away.
        mUser.registerMessageHandler(new MessageHandler());  // 消息处理回调
        mUser.registerOnlineStatusListener(new OnlineStatusListener());

        this.appAccount = appAccount;
        mimcLogger.log("muser:%s", mUser);

        return mUser;
    }

    public void setMimcListener(MimcListener listener) {
        mimcListener = listener;
    }

    public void setPackListener(PackListener packListener) {
        this.packListener = packListener;
    }

    public void sendMsg(String toAppAccount, byte[] bytes, String bizType) {
        Msg msg = new Msg();
        msg.setVersion(0);
        msg.setMsgId(msg.getMsgId());
        msg.setTimestamp(System.currentTimeMillis());
        msg.setPayload(bytes);

        // The JSON of the whole Msg is what gets sent, so the receiver has to parse JSON to
        // recover the payload.
        String msgJson = JSON.toJSONString(msg);
        // The message is built even with no user, and is then dropped without any error.
        if (mUser != null) {
            mimcLogger.log("mUser.sendMessage,toAppAccount:%s,json:%s", toAppAccount, msgJson);
            mUser.sendMessage(toAppAccount, msgJson.getBytes(), bizType);
        }
    }

    public String getAccount() {
        return appAccount;
    }

    class MessageHandler implements MIMCMessageHandler {
        @Override
        public boolean handleMessage(List<MIMCMessage> packets) {
            mimcLogger.log("%s handleMessage,packets:%s", TAG, packets);
            if (packListener != null) {
                // The PackListener chooses which packets turn into string messages. Each one is
                // then passed back to it in list order.
                final List<String> messages = packListener.onFilterPack(packets);
                for (int i = 0; i < messages.size(); ++i) {
                    String msg = messages.get(i);
                    mimcLogger.log("handleMessage,msg:%s", msg);
                    packListener.onPackReceived(msg);
                }
            }

            return true;

        }

        @Override
        public boolean handleGroupMessage(List<MIMCGroupMessage> packets) {
            // Group packets are accepted but not processed.
            return true;
        }

        @Override
        public boolean handleUnlimitedGroupMessage(List<MIMCGroupMessage> packets){
            return true;
        }

        @Override
        public void handleOnlineMessage(MIMCMessage packet) {
        }



        @Override
        public void handleServerAck(MIMCServerAck serverAck) {
            if (mimcListener != null) {
                mimcListener.onHandleServerAck(serverAck);
            }
        }

        @Override
        public void handleSendMessageTimeout(MIMCMessage packet) {
            if (mimcListener != null) {
                mimcListener.onHandleSendMessageTimeout(packet);
            }

        }

        @Override
        public void handleSendGroupMessageTimeout(MIMCGroupMessage packet) {
        }

        @Override
        public void handleSendUnlimitedGroupMessageTimeout(MIMCGroupMessage packet){

        }

        @Override
        public void handleOnlineMessageAck(MIMCOnlineMessageAck onlineMessageAck) {
        }

        @Override
        public boolean onPullNotification() {
            return true;
        }
    }

    public class OnlineStatusListener implements MIMCOnlineStatusListener {
        @Override
        public void statusChange(MIMCConstant.OnlineStatus status, String type, String reason, String desc) {
            // The status is stored whether or not a listener is set, so getStatus stays current.
            // The debug line only prints when a listener exists.
            mStatus = status;
            if (mimcListener != null) {
                mimcListener.onHandleStatusChanged(status);
                Log.d(TAG, String.format("-------statusChange------- status:%s errType:%s errReason:%s errDescription:%s", status, type, reason, desc));

            }

        }
    }
}
