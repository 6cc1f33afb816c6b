/*
 * Turns a scanned Bluetooth LE advertisement, or cloud-side device details, into one bind
 * candidate with advertised version and status, hardware model, country byte, a serial-suffixed
 * name and a Wi-Fi address. The scan constructor picks one of three byte layouts from the hex
 * prefix that parseManDataHex returns, then reads fixed offsets. The static bindable and supported
 * tests screen scan results before any instance exists. Display names join the model's alias to
 * the text after the name's last dash, and a static slot holds one picked candidate.
 */
package com.xiaomi.mico.bluetooth;

import static app.diagnostics.LogChannels.btLogger;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.StringResources;

import com.inuker.bluetooth.library.search.SearchResult;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.api.device.IHardware;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.service.IAreaCodeService;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.HashUtils;
import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon.BleAdvertisement;
import com.xiaomi.smarthome.core.server.internal.bluetooth.recognizer.beacon.MiotBleAdvPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class BindDeviceInfo {
    /**
     * Shared by every caller; null until setInstance stores a candidate.
     */
    private static BindDeviceInfo sInstance;

    private String address;

    /** 广播版本 */
    private final int version;

    public int flags;

    /**
     * Final, so each constructor path must assign it exactly once; scan records that cannot be
     * read give 0.
     */
    private final int status;

    /** 名字 */
    private String name;

    public ArrayList pendingList = new ArrayList();

    /** device wifi address */
    public String wifiMac;
    /** 默认名字 */
    private String defaultName;

    /**
     * The entry the offsets are read from: key 255 of the parsed record for the v2 and offset-0
     * layouts, key 22 for service data. It is null when the record lacks that entry, and the parse
     * then falls back to version 10 and status 0.
     */
    private byte[] manData;

    /** 所属设备 */
    private IHardware hardware = MicoFactory.getHarWareManger().getDefaultHardware();
    /** hardware是否匹配到有效值 */
    private boolean hasHardware = false;

    /** 国家编码 **/
    private int countryCode = -1;

    public String getAddress() {
        return address;
    }

    public int getVersion() {
        return version;
    }

    private int misc;

    /**
     * Low four bits of the byte that misc is read from, so 0xA5 gives capability 5 and misc 165.
     */
    private int capability;

    /** 硬件型号 **/
    private int hardwareCode;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** 云端的device_id **/
    private String deviceId;

    private int deviceIndex;

    private boolean isQrAuth;

    private boolean everSwitchArea;

    /** 用户切换设备的地区 */
    private IAreaCodeService switchedAreaCode;

    public boolean visible = true;

    public boolean alive = false;

    /**
     * Set only when the service-data product id matches hardware; the constructor then skips the
     * code-based lookup so that this match stands.
     */
    public boolean isRtos;

    public String productName;

    /**
     * Hardware starts as the default from its field initializer and is replaced only by a
     * successful lookup, which also sets hasHardware. Each branch ends by assigning the final
     * version and status, with 10 and 0 when the needed bytes are missing.
     */
    public BindDeviceInfo(String name, String address, byte[] adData) {
        btLogger.log("name:"+name +" addr:"+address+" data:"+ HashUtils.toHex(adData));
        this.name = name;
        this.address = address;
        // Splits the record into entries keyed 255 and 22, the same keys parseManDataHex chooses
        // between.
        Map<Integer, byte[]> adDataMap = BleAdvParser.parseAdData(adData);
        //check mag data.
        boolean parseStatus = false;
        int offset = 0;
        MiotBleAdvPacket advPacket = null;
        // v2 layout: version at byte 3 and status at byte 4, then hardware code, country and misc
        // at bytes 5, 6 and 7, one position earlier than the offset-0 layout below.
        if(isMiotV2Data(adData)){
            manData = adDataMap.get(255);
            if (manData != null && manData.length > 4) {
                this.version = manData[3] & 0xff;
                this.status = manData[4] & 0xff;
                parseStatus = true;
                // Index 7 needs at least 8 bytes; shorter v2 data keeps the default hardware and
                // countryCode -1.
                if (version >= 2 && manData.length > 7) {
                    hardwareCode = manData[5] & 0xff;
                    misc = manData[7] & 0xff;
                    IHardware tempHardware = MicoFactory.getHarWareManger().valueOfOrNull(hardwareCode, misc);
                    hasHardware = tempHardware != null;
                    hardware = tempHardware == null ? MicoFactory.getHarWareManger().getDefaultHardware() : tempHardware;
                    countryCode = manData[6] & 0xff;
                    capability = manData[7] & 0xf;
                }
            } else {
                this.version = 10;
                this.status = 0;
            }
        } else {
            btLogger.logf("BindDeviceInfo constructor, isMiotProtocol: %b", isMiotServiceData(parseManDataHex(adData)));
            // Service-data layout: the packet's product id is matched first, and a match also sets
            // isRtos and keeps the packet.
            if (isMiotServiceData(parseManDataHex(adData))) {
                advPacket = BluetoothClient.parseAdvPacket(new BleAdvertisement(adData));
                IHardware rHardware = advPacket != null ? MicoFactory.getHarWareManger().matchRTos(advPacket.productId) : null;
                hasHardware = rHardware != null;
                if (rHardware != null) {
                    isRtos = rHardware.isRTos();
                    hardware = rHardware;
                    btLogger.log("isRtos "+isRtos);
                    packet = advPacket;
                }
                this.manData = adDataMap.get(22);
                btLogger.logf("manData: %s, len: %d", Arrays.toString(manData), manData == null ? 0 : manData.length);
                // Entries of 16 bytes or fewer are skipped silently, and 17 to 23 only log a
                // warning; both leave parseStatus false. From 24 bytes the offset is 15, so
                // version sits at byte 19 and misc at byte 23, the last index of a 24-byte entry.
                if(manData != null && manData.length > 16) {
                    if (manData.length >= 24) {
                        offset = 15;
                        parseStatus = true;
                    } else {
                        btLogger.warn("wrong len for man data.");
                    }
                }
            } else {
                // Offset-0 layout: it needs at least 6 bytes so that status at index 5 exists.
                manData = adDataMap.get(255);
                parseStatus = manData != null && manData.length > 5;
            }
            if (parseStatus) {
                this.version = manData[offset + 4] & 0xff;
                this.status = manData[offset + 5] & 0xff;
                btLogger.logf("version: %d, status: %d, offset: %d ", version, status, offset);
                // With offset 0 this needs at least 9 bytes, because misc sits at index 8; with
                // offset 15 it needs 24.
                if (version >= 2 && manData.length > offset + 8) {
                    hardwareCode = manData[offset + 6] & 0xff;
                    misc = manData[offset + 8] & 0xff;
                    // A product-id match from above wins, so the code lookup must not overwrite
                    // it.
                    if (!isRtos) {
                        IHardware tempHardware = MicoFactory.getHarWareManger().valueOfOrNull(hardwareCode, misc);
                        hasHardware = tempHardware != null;
                        hardware = tempHardware == null ? MicoFactory.getHarWareManger().getDefaultHardware() : tempHardware;
                    }
                    countryCode = manData[offset + 7] & 0xff;
                    capability = manData[offset + 8] & 0xf;
                }
            } else {
                this.version = 10;
                this.status = 0;
            }
            // Runs only in the service-data branch, where manData is key 22. The serial is bytes
            // 12 then 11, in that order, so 0x34 at 11 and 0x12 at 12 give '1234' and a name such
            // as 'model-1234', which getSnSuffix and the display names later split at the dash.
            if (isMiotServiceData(parseManDataHex(adData)) && manData != null && manData.length > 12) {
                String sn = HashUtils.toHex(new byte[]{manData[12], manData[11]});
                btLogger.logf("BindDeviceInfo constructor, as is isMiotProtocol, sn: %s", sn);
                this.name = hardware.getName() + "-" + sn;
                if (manData.length > 15) {
                    // Uses bytes 7 to 10, then 14 and 15, skipping 11 to 13. %02X adds 256 to a
                    // negative byte first, so 0xAB prints as AB.
                    wifiMac = String.format("%02X:%02X:%02X:%02X:%02X:%02X", manData[7], manData[8], manData[9], manData[10], manData[14], manData[15]);
                }
            }

            if (advPacket != null) {
                btLogger.logf("hardware: %s, pId: %d", hardware, advPacket.productId);
            }
        }
        // Logged last, so the line shows the final parsed fields and name.
        btLogger.log("BindDeviceInfo constructor " + toString());
    }

    public IHardware getHardware() {
        return hardware;
    }

    public int getHardwareCode() {
        return hardwareCode;
    }


    /**
     * Builds a cloud-side candidate with no scan record: deviceIndex goes into version and
     * deviceStatus into status, while address, manData and wifiMac stay null and countryCode stays
     * -1.
     */
    public BindDeviceInfo(String deviceId, String name, String productName, IHardware hardware, int deviceIndex,
                          int deviceStatus) {
        this.deviceId = deviceId;
        this.name = name;
        this.productName = productName;
        this.hardware = hardware;
        this.version = deviceIndex;
        this.status = deviceStatus;
        hasHardware = hardware!=null;
    }
    public String getDeviceId() {
        return deviceId;
    }

    public BindDeviceInfo(String deviceId, String name, String productName, IHardware hardware) {
        this(deviceId, name, productName, hardware, -1, 0);
    }



    /**
     * 'LX04-1234' gives '1234', and a trailing dash gives an empty string; the result is null when
     * name is empty or has no dash.
     */
    public String getSnSuffix() {
        if (!TextUtils.isEmpty(name) && name.contains("-")) {
            int idx = name.lastIndexOf("-") + 1;
            return name.substring(idx);
        }
        return null;
    }

    public String getName2() {
        return name;
    }


    /**
     * Takes a whole scan record. Key 22 wins over key 255 when both exist. The hex is upper-cased
     * so that this class's uppercase prefix tests match. An absent entry, or one under 5 bytes,
     * gives an empty string, which every prefix test here rejects.
     */
    public static String parseManDataHex(byte[] manData) {
        String hex = HashUtils.toHex(manData);
        Map<Integer, byte[]> adDataMap = BleAdvParser.parseAdData(manData);
        byte[] res = adDataMap.containsKey(0xff) ? adDataMap.get(0xff): null;
        res = adDataMap.containsKey(0x16) ? adDataMap.get(0x16): res;
        return (res != null && res.length >= 5) ? HashUtils.toHex(res).toUpperCase() : "";
    }

    /**
     * Expects hex from parseManDataHex; lower-case input never matches the uppercase prefix.
     */
    public static boolean isMiotServiceData(String hex) {
        return hex.startsWith("95FE");
    }

    /** The speakers' own advertisement (manufacturer data 8F03, v2 or older), as opposed to MiOT service data. */
    public static boolean isOldBluetoothProtocol(byte[] manData) {
        return parseManDataHex(manData).startsWith("8F03");
    }

    /**
     * Narrower than isOldBluetoothProtocol; the scan constructor uses it to pick the v2 layout.
     */
    public static boolean isMiotV2Data(byte[] manData) {
        return parseManDataHex(manData).startsWith("8F0392");
    }

    public static boolean isBindableData(byte[] manData) {
        if (manData == null) {
            return false;
        }
        String hex = parseManDataHex(manData);
        return isBindableHex(hex);
    }

    /**
     * Counts hex characters, two per byte, so under 8 means under 4 bytes. 8F03 data passes with
     * the 8F0392 prefix, or, when longer than 4 bytes, with 02 at chars 6 and 7. Service data
     * needs at least 18 bytes with chars 32 to 35 reading 1110, that is bytes 16 and 17 equal to
     * 0x11 and 0x10. 8F03 data of exactly 4 bytes falls through to false.
     */
    public static boolean isBindableHex(String hex) {
        if (hex.length() < 8) {
            return false;
        }

        if (hex.startsWith("8F03")) {
            if (hex.startsWith("8F0392")) {
                return true;
            } else if (hex.length() > 8) {
                //byte index 3
                return hex.startsWith("02", 6);
            }
        } else if (isMiotServiceData(hex)) {
            if (hex.length() >= 36) {
                return hex.substring(32, 36).equals("1110");
            }
        }
        return false;
    }

    /**
     * 是否能识别
     */
    public static boolean isSupportedBleDevice(SearchResult result) {
        if (result == null || result.scanRecord == null) {
            return false;
        }
        logging.Logger bleLogger = logging.Logger3.withTag("MICO.ble").build();
        MiotBleAdvPacket packet =  BluetoothClient.parseAdvPacket(new BleAdvertisement(result.scanRecord));
        // A product-id match on RTOS hardware returns true before the hidden-type filter runs, so
        // that filter never hides such devices; everything else must pass the filter and
        // isBindableData.
        if (packet != null) {
            IHardware hardware = MicoFactory.getHarWareManger().matchRTos(packet.productId);
            bleLogger.logf("BluetoothleManager#search, productid: %d" ,packet.productId);
            if (hardware != null) {
                bleLogger.logf("BluetoothleManager#search, productid: %d, hardware: %s" ,packet.productId, hardware.getName());
                if (hardware.isRTos()) {
                    return true;
                }
            }
        }

        if (MicoFactory.getHarWareManger().hiddenBleType(result)) {
            return false;
        }
        return isBindableData(result.scanRecord);
    }

    /**
     * The head falls back to the default_alias string when hardware is null or its alias is empty.
     * The tail keeps its dash, so alias 'Speaker' and name 'LX04-1234' give 'Speaker-1234'. Only
     * when a tail exists is the result also stored in defaultName.
     */
    public String getDisplayName(Context context) {
        String head = hardware!=null?hardware.getDefaultAlias():null;
        head = (TextUtils.isEmpty(head) ? context.getString(StringResources.default_alias) : head);
        String tail = !TextUtils.isEmpty(name) && name.contains("-") ? name.substring(name.lastIndexOf("-")) : null;
        return !TextUtils.isEmpty(tail) ? defaultName = head + tail : head;
    }

    /**
     * Uses the same head and tail as getDisplayName but returns them apart, with the tail's dash
     * removed, for example ['Speaker', '1234']. A name without a dash gives '-1' as the second
     * part, and a null context gives two empty strings.
     */
    public String[] getDisplayNameParts(Context context) {
        if (context == null) {
            return new String[]{"", ""};
        }
        String head = hardware!=null?hardware.getDefaultAlias():null;
        head = (TextUtils.isEmpty(head) ? context.getString(StringResources.default_alias) : head);
        String tail = !TextUtils.isEmpty(name) && name.contains("-") ? name.substring(name.lastIndexOf("-")) : null;
        return new String[] {
                head, tail == null ? "-1" : tail.replace("-", "")
        };
    }

    /**
     * A switched area code wins; while it is null, the app-wide one applies.
     */
    public IAreaCodeService getAreaCodeService() {
        return switchedAreaCode == null ? ApiConstants.getAreaCode() : switchedAreaCode;
    }

    /**
     * The area the speaker is sold for, from its advertisement's country byte: 0 is mainland
     * China, 1 Taiwan (the order of {@link com.xiaomi.mico.common.application.AreaCode}); -1 when
     * the advertisement carries none.
     */
    public int getArea() {
        return countryCode;
    }

    /** Non-zero when the advertisement names a region other than the mainland default. */
    public int getRegionFlag() {
        // Both -1 (no country byte) and 0 give 0; any positive code gives 1.
        return countryCode > 0 ? 1 : 0;
    }

    /** The region the speaker is sold for, numbered as {@link #getArea()}. */
    public int getRegion() {
        return countryCode;
    }

    /**
     * The answer is false without a device id; otherwise the account's entry for that id is
     * judged.
     */
    public boolean isDeviceEligible() {
        if (deviceId == null) {
            return false;
        }
        return MicoDeviceUtils.isMicoEligible(MicoFactory.getMicoManager().getMicoByDeviceId(deviceId));
    }

    public boolean hasScreen2() {
        return getHardware() != null && getHardware().hasScreen();
    }

    /**
     * Only screen models qualify. The account's current device must then have this device id and
     * the SCREEN_MODE capability; a null deviceId makes the equals test false.
     */
    public boolean isScreenModeCurrent() {
        if (getHardware() != null && getHardware().hasScreen()) {
            Admin.Mico mico = MicoFactory.getMicoManager().getCurrentMico();
            return mico.deviceID.equals(getDeviceId()) && mico.hasCapability(MicoCapability.SCREEN_MODE);
        }
        return false;
    }

    public boolean isHardwareMatched() {
        return hasHardware;
    }

    public boolean supports5GHz() {
        return getHardware() != null && getHardware().support5GHz();
    }

    /**
     * Parses the scan record again through the first constructor, then sets the large or small
     * model image. The text view is optional and receives getDisplayName.
     */
    public static void showDeviceInfo(SearchResult searchResult, ImageView imageView, boolean big, TextView textView) {
        BindDeviceInfo deviceInfo = new BindDeviceInfo(searchResult.getName(), searchResult.getAddress(), searchResult.scanRecord);
        if (big) {
            deviceInfo.getHardware().setImageBig(imageView);
        } else {
            deviceInfo.getHardware().setImageSmall(imageView);
        }

        if (textView != null) {
            textView.setText(deviceInfo.getDisplayName(textView.getContext()));
        }

    }

    public boolean isOh50Device() {
        if (getHardware() == null) {
            return false;
        }
        return getHardware().getName().contains("OH50");
    }

    /** Same test for the LX04, whose set-up ends with its own hint. */
    public boolean isLx04() {
        return getHardware() != null && getHardware().getName().contains("LX04");
    }

    public static BindDeviceInfo getInstance() {
        return sInstance;
    }

    /** The speaker that the Bluetooth bind flow goes on with, once the user picked it. */
    public static void setInstance(BindDeviceInfo info) {
        sInstance = info;
    }

    /** Its place in the scan's list, so that a later visit to that list selects it again. */
    private int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /** The advertised status: 0 while the speaker's own set-up is not done, STATE_READY once initialized. */
    public int getInitStatus() {
        return status;
    }

    /**
     * Scan records that could not be parsed give status 0, as does the four-argument constructor.
     */
    public boolean isInitialized() {
        return status == ScanBTDeviceInfo.STATE_READY;
    }

    /** The speaker's model has an AI client id, to which its owner can authorize the account. */
    public boolean isAccountAuthSupported() {
        return hardware != null && !TextUtils.isEmpty(hardware.getAIClientId());
    }

    /** No cloud device id yet: the speaker's reply has to give it. */
    public boolean needsDeviceId() {
        return TextUtils.isEmpty(deviceId);
    }

    /** The speaker is not among the account's devices yet. */
    public boolean needsBind() {
        // Short-circuits on a missing or empty id, so the manager is only asked about a non-empty
        // one.
        return needsDeviceId() || MicoFactory.getMicoManager().getMicoByDeviceId(deviceId) == null;
    }

    /** Whether the account authorization's answer came back (the help step sets it). */
    private boolean authResultReceived;

    public void setAuthResultReceived(boolean authResultReceived) {
        this.authResultReceived = authResultReceived;
    }

    @Override
    public String toString() {
        return "BindDeviceInfo{" + "version=" + version + ", status=" + status + ", address='" + address
               + '\'' + ", wifiMac='" + wifiMac + '\'' + ", name='" + name + '\'' + ", defaultName='"
               + defaultName + '\'' + ", manData=" + Arrays.toString(manData) + ", hardware=" + hardware
               + ", countryCode=" + countryCode + ", misc=" + misc + ", capability=" + capability
               + ", hardwareCode=" + hardwareCode + ", deviceId='" + deviceId + '\'' + ", deviceIndex="
               + deviceIndex + ", isQrAuth=" + isQrAuth + ", everSwitchArea=" + everSwitchArea
               + ", switchedAreaCode=" + switchedAreaCode + '}';
    }

    public static IHardware defaultHardware;


    /** 对应的bleDeviceInfo */
    public MiotBleAdvPacket packet = null;

    public boolean isPlaceholder() {
        return false;
    }

    /** Set once the config screens have gone through this device. */
    public boolean isHandled;

    /** The device's smart-home id, once the provisioning has learned it. */
    public String miotDid;
}
