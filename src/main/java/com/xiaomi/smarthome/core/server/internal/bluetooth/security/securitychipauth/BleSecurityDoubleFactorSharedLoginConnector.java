/*
 * Runs a shared-key login to a secure-chip BLE device and, on success, hands back a 64-byte
 * session key in mBundle. processStep1 fetches a cloud token, processStep1Plus and processStep2
 * open two notify channels, and processStep3 and processStep4 send a login request and an
 * ephemeral ECC public key. The device then answers on numbered channels read by onChannelRead:
 * certificates, its public key and a signature. A verified signature leads to sendEncryptData, and
 * the final status arrives as a notify handled by processStep10. Every device reply re-arms a 15 s
 * timeout that ends the login with -7 if it fires.
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth.security.securitychipauth;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.xiaomi.smarthome.core.server.bluetooth.IBleResponse;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleAsyncCallback;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleNetError;
import com.xiaomi.smarthome.core.server.internal.bluetooth.model.BluetoothCache;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.DeviceApi;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.IBleDeviceLauncher;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.securitychipauth.utils.ECCPointConvert;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.securitychipauth.utils.Hkdf;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.securitychipauth.utils.MijiaRootCertUtil;
import com.xiaomi.smarthome.core.server.internal.bluetooth.security.securitychipauth.utils.SecurityChipUtil;
import com.xiaomi.smarthome.frame.log.BluetoothMyLogger;
import com.xiaomi.smarthome.library.bluetooth.BluetoothConstants;
import com.xiaomi.smarthome.library.bluetooth.BluetoothContextManager;
import com.xiaomi.smarthome.library.bluetooth.connect.BleConnectManager;
import com.xiaomi.smarthome.library.bluetooth.connect.Code;
import com.xiaomi.smarthome.library.bluetooth.connect.response.BleNotifyResponse;
import com.xiaomi.smarthome.library.bluetooth.connect.response.BleWriteResponse;
import com.xiaomi.smarthome.library.common.util.ByteUtils;
import com.xiaomi.smarthome.library.common.util.SharePrefsManager;

import java.io.ByteArrayInputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Fields are filled in step order, so each receive method relies on the ones set before it; for
 * example, recvDevicePubKey needs mSharedLoginAppKeyPair from step 3 for its curve parameters.
 */
public class BleSecurityDoubleFactorSharedLoginConnector extends BleSecurityChipConnector {
    private static final String TAG = "BleSecurityDoubleFactorSharedLoginConnector";
    private static final String PREF_DEVICE_CERT = "pref_device_cert";

    /**
     * Four-byte opcodes written to or notified on the auth characteristic; only the 2FA start
     * variants are sent here, and step 10 matches the reply against the SUCCESS, FAILED and
     * EXPIRED values.
     */
    private static final byte[] SHARED_LOG_START = new byte[]{0x30, 0x00, 0x00, 0x00};
    private static final byte[] SHARED_LOG_SUCCESS = new byte[]{0x31, 0x00, 0x00, 0x00};
    private static final byte[] SHARED_LOG_FAILED = new byte[]{0x32, 0x00, 0x00, 0x00};
    private static final byte[] SHARED_LOG_EXPIRED = new byte[]{0x33, 0x00, 0x00, 0x00};
    private static final byte[] SHARED_LOG_START_W_CERT = new byte[]{0x34, 0x00, 0x00, 0x00};
    private static final byte[] SHARED_LOG_START_2FA = new byte[]{0x35, 0x00, 0x00, 0x00};
    private static final byte[] SHARED_LOG_START_2FA_W_CERT = new byte[]{0x36, 0x00, 0x00, 0x00};

    /**
     * Re-armed after each expected device reply; when it fires, processHandlerMessage ends the
     * login with -7.
     */
    private static final int MSG_NOTIFY_TIMEOUT = 0x1004;

    private KeyPair mSharedLoginAppKeyPair;

    private PublicKey mSharedLoginDevicePubKey;
    private byte[] mDevicePubInfo;

    private X509Certificate mDevCert;

    private X509Certificate mManuCert;

    private String mCloudTokenStr;
    private String mUserKeyStr;
    private String mKeyId;

    private byte[] mSessionKey;

    /**
     * 设备公钥证书
     */
    private PublicKey mDevCertCachePublicKey;

    /**
     * An empty keyStr falls back to the share user key cached for this MAC. The key id must later
     * parse as an int in processStep1, or Integer.parseInt throws.
     */
    protected BleSecurityDoubleFactorSharedLoginConnector(IBleDeviceLauncher launcher, String keyStr) {
        super(launcher);
        this.mUserKeyStr = TextUtils.isEmpty(keyStr) ? BluetoothCache.getLockShareUserKey(getMac()) : keyStr;
        this.mKeyId = BluetoothCache.getLockShareKeyId(getMac());
        BluetoothMyLogger.v(String.format("BleSecurityDoubleFactorSharedLoginConnector mKeyId = %s", this.mKeyId));
    }

    /**
     * Masks are needed because shifted bytes are sign-extended: b = {0x01, 0x02, 0x03, 0xFF} at
     * offset 0 gives 0xFF030201, while without the masks the 0xFF byte would turn every higher bit
     * on. The array needs at least offset + 4 bytes.
     */
    public static int byteArrayToInt(byte[] b, int offset) throws StringIndexOutOfBoundsException {
        // little-endian
        return  b[offset] & 0x000000FF |
                b[offset + 1] << 8 & 0x0000FF00 |
                b[offset + 2] << 16 & 0x00FF0000 |
                b[offset + 3] << 24 & 0xFF000000;
    }

    /**
     * HKDF-SHA256 over the ECDH secret with fixed salt and info strings, expanded to 64 bytes.
     * sendEncryptData uses bytes 16 to 31 as its AES key, and the full 64 bytes are returned to
     * the caller. Returns null only if HmacSHA256 is unavailable.
     */
    private byte[] deriveSharedLoginSessionKey(byte[] sharedSecret) {
        try {
            final Hkdf hkdf = Hkdf.getInstance("HmacSHA256");
            final byte[] salt = "smartcfg-share-salt".getBytes();
            final byte[] info = "smartcfg-share-info".getBytes();
            hkdf.init(sharedSecret, salt);
            return hkdf.deriveKey(info, 64);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Final step: reacts to the device's status notify after the encrypted token is sent. Each
     * recognised status cancels the timeout before dispatching. Any other value is ignored, so the
     * timeout stays armed and a stray notify cannot end the login.
     */
    private void processStep10(byte[] value) {
        if (isCanceled()) {
            dispatchResult(-2);
            return;
        }

        BluetoothMyLogger.v(TAG + " Process Step 10 ..." + ", value = " + Arrays.toString(value));

        if (ByteUtils.equals(value, SHARED_LOG_SUCCESS)) {
            mHandler.removeMessages(MSG_NOTIFY_TIMEOUT);
            // The session key is exposed to the caller only on device-confirmed success.
            mBundle.putByteArray("session_key", mSessionKey);
            dispatchResult(0);
        } else if (ByteUtils.equals(value, SHARED_LOG_FAILED)) {
            mHandler.removeMessages(MSG_NOTIFY_TIMEOUT);
            dispatchResult(-24);
        } else if (ByteUtils.equals(value, SHARED_LOG_EXPIRED)) {
            mHandler.removeMessages(MSG_NOTIFY_TIMEOUT);
            dispatchResult(-18);
        } else if (ByteUtils.equals(value, BleSecurityChipLoginConnector.ERR_NOT_REGISTERED)) {
            mHandler.removeMessages(MSG_NOTIFY_TIMEOUT);
            dispatchResult(-16);
        }
    }

    /**
     * Channel numbers fix the meaning of each device payload: 1 device certificate, 2 manufacturer
     * certificate, 3 device public key, 4 signature. Channels 1 to 3 only store data, and channel
     * 4 runs the checks and, if they pass, sends the token.
     */
    @Override
    protected void onChannelRead(byte[] data, int channel) {
        if (isCanceled()) {
            dispatchResult(-2);
            return;
        }
        switch (channel) {
            case 1:
                recvDeviceCert(data);
                break;
            case 2:
                recvDeviceManuCert(data);
                break;
            case 3:
                recvDevicePubKey(data);
                break;
            case 4:
                if (recvDeviceEncryptData(data)) {
                    sendEncryptData();
                } else {
                    dispatchResult(-23);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case MSG_NOTIFY_TIMEOUT:
                BluetoothMyLogger.w(TAG + " notify timeout");
                dispatchResult(-7);
                break;
            default:
                break;
        }
    }

    /**
     * Notifies on the auth characteristic carry the final status; those on the secure auth
     * characteristic go to the base class. Notifies from any other characteristic are dropped.
     */
    @Override
    protected void processNotify(final UUID service, UUID character, byte[] value) {
        if (service.equals(BluetoothConstants.MISERVICE) && character.equals(BluetoothConstants.CHARACTER_AUTH)) {
            processStep10(value);
        } else if (service.equals(BluetoothConstants.MISERVICE) && character.equals(BluetoothConstants.CHARACTER_SECURE_AUTH)) {
            super.processNotify(service, character, value);
        }
    }

    /**
     * Clears the cached session key for this MAC before the new login starts. It then opens the
     * secure auth notify so that channel replies can arrive before anything is written.
     */
    private void processStep1Plus() {
        BluetoothCache.setPropSessionKeyBytes(getMac(), "".getBytes());
        openSecureAuthNotify(new BleNotifyResponse() {
            @Override
            public void onResponse(int code, Void data) {
                BluetoothMyLogger.v(TAG + " Step 1 onResponse: " + Code.toString(code));
                if (code == 0) {
                    processStep2();
                } else {
                    dispatchResult(-27);
                }
            }
        });
    }

    @Override
    protected void processStep1() {
        if (isCanceled()) {
            dispatchResult(-2);
            return;
        }

        BluetoothMyLogger.v(TAG + " Process Step 1 ...");
        String did = BluetoothCache.getPropDid(getMac());
        if (TextUtils.isEmpty(did)) {
            BluetoothMyLogger.e("BleSecurityDoubleFactorSharedLoginConnector did is empty");
            dispatchResult(-12);
            return;
        }
        DeviceApi.getShareLockCloudToken(did, Integer.parseInt(mKeyId), new BleAsyncCallback<JSONObject, BleNetError>() {
            @Override
            public void onFailure(BleNetError bleError) {
                BluetoothMyLogger.e(TAG + " fetch share key failed" + (bleError != null ? bleError.getDetail() : ""));
                // A cloud error -6 whose detail says the key is out of date maps to -18, the same
                // code as a device-reported expiry; every other failure maps to -19.
                if (bleError != null && bleError.getCode() == -6 && bleError.getDetail() != null && bleError.getDetail().contains("key is out of date")) {
                    dispatchResult(-18);
                } else {
                    dispatchResult(-19);
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                String cloudToken = "";
                if (jsonObject != null) {
                    cloudToken = jsonObject.optString("cloud_token");
                }

                if (TextUtils.isEmpty(cloudToken)) {
                    BluetoothMyLogger.e(TAG + " cloudToken is empty......");
                    dispatchResult(-19);
                } else {
                    // The token is kept for sendEncryptData, which hashes it, encrypts it and also
                    // reads two little-endian ints from it.
                    mCloudTokenStr = cloudToken;

                    processStep1Plus();
                }
            }
        });
    }

    /**
     * The auth notify must be open before step 3 writes the login request, because the device's
     * final status comes back on this characteristic.
     */
    private void processStep2() {
        if (isCanceled()) {
            dispatchResult(-2);
            return;
        }

        BluetoothMyLogger.v(TAG + " Process Step 2 ...");
        openAuthNotify(new BleNotifyResponse() {
            @Override
            public void onResponse(int code, Void data) {
                BluetoothMyLogger.v(TAG + " Step 2 onResponse: " + Code.toString(code));
                if (code == 0) {
                    processStep3();
                } else {
                    dispatchResult(-27);
                }
            }
        });
    }

    private void processStep3() {
        if (isCanceled()) {
            dispatchResult(-2);
            return;
        }

        BluetoothMyLogger.v(TAG + " Process Step 3 ...");

        // A fresh key pair is made for each attempt; its public key is sent in step 4, and its
        // private key feeds the ECDH in recvDeviceEncryptData.
        mSharedLoginAppKeyPair = SecurityChipUtil.generateEcc256KeyPair();
        //从配置中读取设备公钥,检查是否有缓存
        String binaryKey = SharePrefsManager.getSharedPrefs(BluetoothContextManager.getContext(), PREF_DEVICE_CERT).getString(getMac(), "");
        // A cached device key is kept as an uncompressed point string under this MAC. If it fails
        // to parse, mDevCertCachePublicKey stays null and the certificate path is used.
        if (!TextUtils.isEmpty(binaryKey)) {
            ECPublicKey ecPublicKey = (ECPublicKey) mSharedLoginAppKeyPair.getPublic();
            try {
                mDevCertCachePublicKey = ECCPointConvert.fromUncompressedPoint(ByteUtils.stringToBytes(binaryKey), ecPublicKey.getParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        byte[] login_req;
        // The cached key decides the request: with it the device is asked to skip certificates,
        // and without it the device must send both certificates for chain checking.
        if (mDevCertCachePublicKey != null) {
            //使用缓存加密
            login_req = SHARED_LOG_START_2FA;
        } else {
            //不使用缓存加密
            login_req = SHARED_LOG_START_2FA_W_CERT;
        }

        BleConnectManager.getInstance().writeNoRsp(getMac(), BluetoothConstants.MISERVICE, BluetoothConstants.CHARACTER_AUTH, login_req, new BleWriteResponse() {
            @Override
            public void onResponse(int code, Void data) {
                BluetoothMyLogger.v(TAG + " Step 3 onResponse: " + Code.toString(code));
                if (code == 0) {
                    processStep4();
                } else {
                    dispatchResult(-28);
                }
            }
        });
    }

    private void processStep4() {
        if (isCanceled()) {
            dispatchResult(-2);
            return;
        }

        BluetoothMyLogger.v(TAG + " Process Step 4 ...");

        // Sends the raw app public key on channel 3. A false return from writeChannel means the
        // write was not started, and a non-zero code means it failed; both give -28. A successful
        // write only arms the timeout, because the next step begins when the device replies.
        if (!writeChannel(SecurityChipUtil.getRawPublicKey(mSharedLoginAppKeyPair.getPublic()), 3, new IBleResponse() {

            @Override
            public void onResponse(int code, Bundle data) throws RemoteException {
                BluetoothMyLogger.v(TAG + " Step 4 onResponse: " + Code.toString(code));
                if (code == 0) {
                    mHandler.removeMessages(MSG_NOTIFY_TIMEOUT);
                    mHandler.sendEmptyMessageDelayed(MSG_NOTIFY_TIMEOUT, 15000L);
                } else {
                    dispatchResult(-28);
                }
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        })) {
            dispatchResult(-28);
        }
    }

    /**
     * Channel 1 payload. A parse failure leaves mDevCert null, which recvDeviceEncryptData rejects
     * when no cached key exists. The timeout is re-armed either way.
     */
    public void recvDeviceCert(byte[] data) {
        BluetoothMyLogger.v(TAG + " Process Step 6 ...");
        ByteArrayInputStream bIn = new ByteArrayInputStream(data);
        try {
            final CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            mDevCert = (X509Certificate) certFactory.generateCertificate(bIn);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        mHandler.removeMessages(MSG_NOTIFY_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_NOTIFY_TIMEOUT, 15000L);
    }

    /**
     * Channel 2 payload, handled like the device certificate; it becomes the issuer used to check
     * mDevCert.
     */
    public void recvDeviceManuCert(byte[] data) {
        BluetoothMyLogger.v(TAG + " Process Step 7 ...");
        ByteArrayInputStream bIn = new ByteArrayInputStream(data);
        try {
            final CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            mManuCert = (X509Certificate) certFactory.generateCertificate(bIn);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        mHandler.removeMessages(MSG_NOTIFY_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_NOTIFY_TIMEOUT, 15000L);
    }

    /**
     * The device sends the bare 64-byte X||Y point; the 0x04 prefix makes the 65-byte uncompressed
     * form. A payload longer than 64 bytes makes arraycopy throw, and a shorter one leaves zero
     * padding. Parse errors leave mSharedLoginDevicePubKey null, which step 8 rejects.
     */
    private void recvDevicePubKey(byte[] data) {
        BluetoothMyLogger.v(TAG + " Process Step 5 ...");
        mDevicePubInfo = Arrays.copyOf(data, data.length);
        byte[] newValue = new byte[65];
        newValue[0] = 0x04;
        System.arraycopy(data, 0, newValue, 1, data.length);
        ECPublicKey ecPublicKey = (ECPublicKey) mSharedLoginAppKeyPair.getPublic();
        try {
            mSharedLoginDevicePubKey = ECCPointConvert.fromUncompressedPoint(newValue, ecPublicKey.getParams());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mHandler.removeMessages(MSG_NOTIFY_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_NOTIFY_TIMEOUT, 15000L);
    }

    /**
     * Returns false, which gives -23, when the device key is missing or when there is neither a
     * cached key nor both certificates. Without a cache, the chain root → manufacturer → device is
     * checked and the device key is then cached. The channel payload is turned into a DER ECDSA
     * signature, which must verify over the encoded ECDH secret with the device key. Only then is
     * the session key derived.
     */
    private boolean recvDeviceEncryptData(byte[] data) {
        BluetoothMyLogger.v(TAG + " Process Step 8 ...");
        // Cancelled here; sendEncryptData re-arms it after the checks.
        mHandler.removeMessages(MSG_NOTIFY_TIMEOUT);

        if (mSharedLoginDevicePubKey == null) {
            return false;
        }

        if (mDevCertCachePublicKey == null && (mDevCert == null || mManuCert == null)) {
            return false;
        }

        if (mDevCertCachePublicKey == null) {
            if (!MijiaRootCertUtil.verifyX509Certificate(MijiaRootCertUtil.getVelvavioRootCertificateFromAssets(), mManuCert)) {
                BluetoothMyLogger.v(TAG + " VelvavioManufactureCERT is invalid");
                return false;
            }

            if (!MijiaRootCertUtil.verifyX509Certificate(mManuCert, mDevCert)) {
                BluetoothMyLogger.v(TAG + " VelvavioDeviceCert is invalid");
                return false;
            }

            //验证成功则把公钥写入配置
            SharedPreferences sharedPreferences = SharePrefsManager.getSharedPrefs(BluetoothContextManager.getContext(), PREF_DEVICE_CERT);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            mDevCertCachePublicKey = mDevCert.getPublicKey();
            byte[] devCerByte = ECCPointConvert.publicKeyToBytes((ECPublicKey) mDevCertCachePublicKey);
            String binKey = ByteUtils.byteToString(devCerByte);
            editor.putString(getMac(), binKey);
            editor.apply();
        }

        Key secret = SecurityChipUtil.getSecret(mSharedLoginDevicePubKey, mSharedLoginAppKeyPair.getPrivate());
        if (secret == null) {
            return false;
        }

        try {
            byte[] mDevSignatureDer = SecurityChipUtil.getDERSignature(data);
            boolean result = SecurityChipUtil.isEcdsaSignatureValid(secret.getEncoded(), mDevSignatureDer, mDevCertCachePublicKey);
            BluetoothMyLogger.v(TAG + " isEcdsaSignatureValid  : " + result);
            if (!result) {
                return false;
            }
            mSessionKey = deriveSharedLoginSessionKey(secret.getEncoded());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the token proof: userToken = HMAC-SHA256(userKey, cloud token bytes), which is
     * combined with the token bytes and AES-encrypted under session key bytes 16 to 31 with a
     * fixed 12-byte IV. The result is written on channel 6. The user key string is base36-decoded
     * to hex before conversion to bytes.
     */
    private void sendEncryptData() {
        if (isCanceled()) {
            dispatchResult(-2);
            return;
        }

        BluetoothMyLogger.v(TAG + " Process Step 9 ...");

        byte[] mCloudTokenByte = ByteUtils.stringToBytes(mCloudTokenStr);
        byte[] keyseesion = mSessionKey;
        byte[] encryptKey = Arrays.copyOfRange(keyseesion, 16, 32);
        byte[] iv = new byte[]{0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, 0x17, 0x18, 0x19, 0x1A, 0x1B};

        String hexString2 = ByteUtils.decodeBase36(mUserKeyStr);
        BluetoothMyLogger.v(TAG + "hexString2 : " + hexString2.length());

        byte[] userKey = ByteUtils.stringToBytes(hexString2);

        byte[] userToken = SecurityChipUtil.sha256HMAC(userKey, mCloudTokenByte);
        byte[] encryptToken = ByteUtils.unitByteArray(mCloudTokenByte, userToken);

        // Offsets 4 and 8 need a token of at least 12 bytes, or byteArrayToInt throws. Both values
        // are only logged.
        int create_time = byteArrayToInt(ByteUtils.stringToBytes(mCloudTokenStr), 4);
        int key_id = byteArrayToInt(ByteUtils.stringToBytes(mCloudTokenStr), 8);

        BluetoothMyLogger.v(TAG + " create_time : " + create_time);
        BluetoothMyLogger.v(TAG + " key_id : " + key_id);

        BluetoothMyLogger.v(TAG + " ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++  ");

        byte[] encryptData = SecurityChipUtil.AESEncrypt(encryptKey, iv, encryptToken);

        BluetoothMyLogger.v(TAG + " encryptDataStr :  " + ByteUtils.byteToString(encryptData));
        if (encryptData != null) {
            // Armed before the write so that a device that never sends its status still ends the
            // login with -7.
            mHandler.removeMessages(MSG_NOTIFY_TIMEOUT);
            mHandler.sendEmptyMessageDelayed(MSG_NOTIFY_TIMEOUT, 15000L);
            //发送加密数据
            if (!writeChannel(encryptData, 6, new IBleResponse() {

                @Override
                public void onResponse(int code, Bundle data) throws RemoteException {
                    // success is answered by the device notify, only failures are handled here
                    if (code != 0) {
                        dispatchResult(-28);
                    }
                }

                @Override
                public IBinder asBinder() {
                    return null;
                }
            })) {
                dispatchResult(-28);
            }
        } else {

            dispatchResult(-28);
        }
    }
}
