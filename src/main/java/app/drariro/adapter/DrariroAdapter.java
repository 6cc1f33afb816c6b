/*
 * Wraps a packet client SDK behind a lazily created singleton and sends each call either to the
 * IPC client or to the in-process client, depending on WelriTecManager.isActive(), which is
 * checked again on every call. The static sendRequest path encodes a Wire message into a
 * PacketData and requires a logged-in account, except for the two login commands. It then sends
 * the packet synchronously through sendSync and decodes the reply with the caller's ProtoAdapter.
 * One dispatcher, one event listener and one state observer serve whichever client is chosen.
 */
package app.drariro.adapter;

import app.core.WelriTecManager;

import account.AccountManager2;

import android.text.TextUtils;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.client.DrariRoClientCompat;
import com.mi.drariro.sdk.client.DrariRoException;
import com.mi.drariro.sdk.client.ipc.DrariRoClientIpcCompat;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.xiaomi.channel.welritec.utils.LogUtil;

import java.lang.reflect.Method;

import net.drariro.DrariRoEventListener;
import net.drariro.DrariRoStateObserver;
import net.drariro.PacketDispatcher;

public class DrariroAdapter {

    /**
     * Created on the first getInstance call. The synchronized getter keeps concurrent first calls
     * from building two instances.
     */
    private static DrariroAdapter mInstance = null;
    /**
     * registerObservers hands this dispatcher, the event listener and the state observer to the
     * chosen client. logoff also notifies mStateObserver directly.
     */
    private PacketDispatcher mPacketDispatcher = new PacketDispatcher();
    private DrariRoEventListener mEventListener = new DrariRoEventListener();
    private DrariRoStateObserver mStateObserver = new DrariRoStateObserver();

    private DrariroAdapter() {
    }

    public static synchronized DrariroAdapter getInstance() {
        if (mInstance == null) {
            mInstance = new DrariroAdapter();
        }
        return mInstance;
    }

    /**
     * logResponseCode tries these names in order and logs the first one that yields an Integer or
     * Long, so this order decides which code appears when a response has several.
     */
    private static final String[] codeGetterNames = {"getRet", "getRetCode", "getErrorCode", "getErrCode", "getCode"};

    private static boolean isLoginCommand(String cmd) {
        return "welritec.account.devicelogin".equals(cmd)
                || "welritec.account.getservicetoken".equals(cmd);
    }

    /**
     * Uses getMethod, which finds only public methods. Any exception, such as a missing method or
     * a failed invoke, is swallowed and the next name is tried. A Long is narrowed with intValue,
     * so 4294967297L would log as 1.
     */
    private static void logResponseCode(String cmd, Object rsp) {
        if (rsp == null) {
            LogUtil.info("DrariroAdapter", "cmd = " + cmd + ", rsp = null");
            return;
        }

        LogUtil.debug("DrariroAdapter", "cmd = " + cmd + ", rsp = " + rsp);

        Class<?> clazz = rsp.getClass();
        for (String getterName : codeGetterNames) {
            try {
                Method method = clazz.getMethod(getterName);
                Object value = method.invoke(rsp);

                int code;
                if (value instanceof Integer) {
                    code = (Integer) value;
                } else if (value instanceof Long) {
                    code = ((Long) value).intValue();
                } else {
                    continue;
                }

                LogUtil.info("DrariroAdapter", "cmd = " + cmd + ", rsp code = " + code);
                return;
            } catch (Exception ignored) {
            }
        }

        LogUtil.debug("DrariroAdapter", "code not found rsp = " + rsp.getClass());
    }

    /**
     * Timeout of 7000 is passed through to sendSync's timeoutInMillis.
     */
    public static Message sendRequest(String cmd, Message req, ProtoAdapter rspAd) {
        return sendRequestWithTimeout(cmd, req, rspAd, 7000);
    }

    /**
     * Returns null in several cases that callers cannot tell apart: a non-login command with no
     * account, a failed send, rejected codes, and a decode failure.
     */
    public static Message sendRequestWithTimeout(String cmd, Message req, ProtoAdapter rspAd, int timeout) {
        LogUtil.debug("DrariroAdapter", "cmd = " + cmd + ", req = " + req);

        if (isLoginCommand(cmd)) {
            // login commands are sent without a logged-in account
        } else {
            AccountManager2 accountManager = AccountManager2.getInstance();
            if (!accountManager.isLoggedIn()) {
                LogUtil.info("DrariroAdapter", "no account, cmd = " + cmd);
                return null;
            }
        }

        PacketData requestPacket = new PacketData();
        requestPacket.setCommand(cmd);
        requestPacket.setData(req.encode());
        requestPacket.setNeedRetry(false);
        requestPacket.setNeedCache(false);

        // sendSync returns null when DrariRoException is thrown, so a null here covers both a
        // failed send and a missing response.
        PacketData responsePacket = DrariroAdapter.getInstance().sendSync(requestPacket, timeout);
        if (responsePacket == null) {
            LogUtil.info("DrariroAdapter", "cmd = " + cmd + ", rspData = null");
        } else if ((responsePacket.getBusiCode() == 0 || responsePacket.getBusiCode() >= 1000) && responsePacket.getMnsCode() == 0) {
            Message rsp = null;
            try {
                // The catch also covers the ClassCastException thrown if the adapter decodes to
                // something that is not a Message.
                rsp = (Message) rspAd.decode(responsePacket.getData());
                logResponseCode(cmd, rsp);
            } catch (Exception e) {
                LogUtil.error("DrariroAdapter", "decode failed: cmd = " + cmd);
                e.printStackTrace();
                return null;
            }
            return rsp;
        } else {
            LogUtil.info("DrariroAdapter", "cmd = " + cmd + ", rspData MnsCode = " + responsePacket.getMnsCode() +
                    ", mns msg = " + responsePacket.getMnsErrorMsg() + ", BusiCode = " + responsePacket.getBusiCode());
        }

        return null;
    }

    public void addPacketListener(PacketDispatcher.PacketListener pl) {
        mPacketDispatcher.addListener(pl);
    }

    /**
     * Stops before any SDK call when secId or secKey is null or empty; appId is not checked. After
     * init, manual connect mode is switched off on the same client.
     */
    public void init(String appId, String secId, String secKey, boolean iAsyncActive) {
        if (TextUtils.isEmpty(secId) || TextUtils.isEmpty(secKey)) {
            LogUtil.info("DrariroAdapter", "init failed");
            return;
        }

        LogUtil.info("DrariroAdapter", "init start");

        if (WelriTecManager.getInstance().isActive()) {
            DrariRoClientIpcCompat.init(appId, secId, secKey, null, iAsyncActive);
            DrariRoClientIpcCompat.enableConnectModeManual(false);
        } else {
            DrariRoClientCompat.getInstance().init(appId, secId, secKey, null, iAsyncActive);
            DrariRoClientCompat.getInstance().enableConnectModeManual(false);
        }
    }

    /**
     * Only the IPC branch also registers the dispatcher for push packets and sets a 7000 binder
     * wait timeout. The in-process branch registers just the three listeners.
     */
    public void registerObservers() {
        boolean ownProcess = WelriTecManager.getInstance().isActive();
        LogUtil.info("DrariroAdapter", "isRunDrariroInOwnProcess = " + ownProcess);
        if (ownProcess) {
            DrariRoClientIpcCompat.setDrariroStateObserver(mStateObserver);
            DrariRoClientIpcCompat.setEventListener(mEventListener);
            DrariRoClientIpcCompat.setPacketListener(mPacketDispatcher);
            DrariRoClientIpcCompat.setPushPacketListener(mPacketDispatcher);
            DrariRoClientIpcCompat.setDefaultWaitBinderTimeout(7000);
        } else {
            DrariRoClientCompat.getInstance().setDrariroStateObserver(mStateObserver);
            DrariRoClientCompat.getInstance().setEventListener(mEventListener);
            DrariRoClientCompat.getInstance().setPacketListener(mPacketDispatcher);
        }
    }

    /**
     * Only connect state 2 counts as connected; any other value returns false.
     */
    public boolean isConnected() {
        if (WelriTecManager.getInstance().isActive()) {
            return DrariRoClientIpcCompat.getDrariRoConnectState() == 2;
        } else {
            return DrariRoClientCompat.getInstance().getDrariRoConnectState() == 2;
        }
    }

    public boolean isLogined() {
        if (WelriTecManager.getInstance().isActive()) {
            return DrariRoClientIpcCompat.isDrariRoLogined();
        } else {
            return DrariRoClientCompat.getInstance().isDrariRoLogined();
        }
    }

    public void logoff() {
        if (WelriTecManager.getInstance().isActive()) {
            DrariRoClientIpcCompat.logoff();
        } else {
            DrariRoClientCompat.getInstance().logoff();
        }
        // The observer is told login state 0 right after the client's logoff call returns, whether
        // or not the client reports a change itself.
        mStateObserver.onLoginStateUpdate(0);
    }

    public void sendAsync(PacketData packetData) {
        if (WelriTecManager.getInstance().isActive()) {
            DrariRoClientIpcCompat.sendAsync(packetData);
        } else {
            DrariRoClientCompat.getInstance().sendAsync(packetData);
        }
    }

    /**
     * Routed the same way as sendAsync, but passes the timeout on to the client.
     */
    public void sendAsyncWithTimeout(PacketData packetData, int timeout) {
        if (WelriTecManager.getInstance().isActive()) {
            DrariRoClientIpcCompat.sendAsync(packetData, timeout);
        } else {
            DrariRoClientCompat.getInstance().sendAsync(packetData, timeout);
        }
    }

    /**
     * Only DrariRoException is turned into null here; any unchecked exception from the client
     * reaches the caller.
     */
    public PacketData sendSync(PacketData packetData, int timeoutInMillis) {
        try {
            if (WelriTecManager.getInstance().isActive()) {
                return DrariRoClientIpcCompat.sendSync(packetData, timeoutInMillis);
            } else {
                return DrariRoClientCompat.getInstance().sendSync(packetData, timeoutInMillis);
            }
        } catch (DrariRoException e) {
            e.printStackTrace();
            LogUtil.error("DrariroAdapter", String.format("sendSync erro %s", e));
            return null;
        }

    }

    /**
     * The log level goes to whichever client is active at call time.
     */
    public void setLogLevel(int logLevel) {
        if (WelriTecManager.getInstance().isActive()) {
            DrariRoClientIpcCompat.setDrariroLogLevel(logLevel);
        } else {
            DrariRoClientCompat.getInstance().setDrariroLogLevel(logLevel);
        }
    }

}
