/*
 * Holds one device record returned by the server and builds it from JSON. fill creates a fresh
 * object and copies each key that is present through the matching setter, so a missing key leaves
 * the Java default of 0, false or null. Every field has a JSON key of the same name. A value of
 * the wrong type makes the typed getter throw JSONException, which fill passes on, so no partial
 * device is returned.
 */
package com.xiaomi.smarthome.combo;

import org.json.JSONException;
import org.json.JSONObject;

public class ComboDevice {
    /**
     * Read with getLong, so the JSON did may exceed int range; it stays 0 when the key is absent.
     */
    private long did;
    private String mac;
    private String p2p_id;
    private String localip;
    private String model;
    private String password;
    private String token;
    private int pd_id;

    private String ssid;
    private String bssid;
    private String parent_id;
    /**
     * Read with getInt, like the other int fields, so a non-numeric value fails the whole parse.
     */
    private int show_mode;
    private String parent_model;

    /**
     * The coordinates are kept as strings, read with getString and not parsed as numbers here.
     */
    private String longitude;
    private String latitude;
    private String name;
    private String pid;
    private String desc;
    private int uid;
    private int adminFlag;
    private int shareFlag;
    private int permitLevel;
    private int rssi;
    private int family_id;
    private int reset_flag;
    /**
     * False when the key is absent, so a missing isOnline reads the same as offline.
     */
    private boolean isOnline;

    /**
     * Deserialize a ComboDevice from the given JSON
     */
    public static ComboDevice fill(JSONObject jsonObject) throws JSONException {
        // Each call returns a new instance, and no state is shared between parsed devices.
        ComboDevice device = new ComboDevice();

        // The has check is what leaves absent keys at their defaults; without it getLong would
        // throw on any record lacking did.
        if (jsonObject.has("did")) {
            device.setDid(jsonObject.getLong("did"));
        }

        if (jsonObject.has("token")) {
            device.setToken(jsonObject.getString("token"));
        }

        if (jsonObject.has("longitude")) {
            device.setLongitude(jsonObject.getString("longitude"));
        }

        if (jsonObject.has("latitude")) {
            device.setLatitude(jsonObject.getString("latitude"));
        }

        if (jsonObject.has("name")) {
            device.setName(jsonObject.getString("name"));
        }

        if (jsonObject.has("pid")) {
            device.setPid(jsonObject.getString("pid"));
        }

        if (jsonObject.has("localip")) {
            device.setLocalip(jsonObject.getString("localip"));
        }
        if (jsonObject.has("mac")) {
            device.setMac(jsonObject.getString("mac"));
        }
        if (jsonObject.has("ssid")) {
            device.setSsid(jsonObject.getString("ssid"));
        }
        if (jsonObject.has("bssid")) {
            device.setBssid(jsonObject.getString("bssid"));
        }
        if (jsonObject.has("parent_id")) {
            device.setParent_id(jsonObject.getString("parent_id"));
        }
        if (jsonObject.has("parent_model")) {
            device.setParent_model(jsonObject.getString("parent_model"));
        }
        // Example: {"show_mode":"x"} makes getInt throw, and fill returns nothing for the whole
        // record.
        if (jsonObject.has("show_mode")) {
            device.setShow_mode(jsonObject.getInt("show_mode"));
        }
        if (jsonObject.has("model")) {
            device.setModel(jsonObject.getString("model"));
        }
        if (jsonObject.has("adminFlag")) {
            device.setAdminFlag(jsonObject.getInt("adminFlag"));
        }
        if (jsonObject.has("shareFlag")) {
            device.setShareFlag(jsonObject.getInt("shareFlag"));
        }
        if (jsonObject.has("permitLevel")) {
            device.setPermitLevel(jsonObject.getInt("permitLevel"));
        }
        if (jsonObject.has("isOnline")) {
            device.setIsOnline(jsonObject.getBoolean("isOnline"));
        }
        if (jsonObject.has("desc")) {
            device.setDesc(jsonObject.getString("desc"));
        }
        if (jsonObject.has("uid")) {
            device.setUid(jsonObject.getInt("uid"));
        }
        if (jsonObject.has("pd_id")) {
            device.setPd_id(jsonObject.getInt("pd_id"));
        }
        if (jsonObject.has("password")) {
            device.setPassword(jsonObject.getString("password"));
        }
        if (jsonObject.has("p2p_id")) {
            device.setP2p_id(jsonObject.getString("p2p_id"));
        }
        if (jsonObject.has("rssi")) {
            device.setRssi(jsonObject.getInt("rssi"));
        }
        if (jsonObject.has("family_id")) {
            device.setFamily_id(jsonObject.getInt("family_id"));
        }
        if (jsonObject.has("reset_flag")) {
            device.setReset_flag(jsonObject.getInt("reset_flag"));
        }

        // Fields without a key keep their defaults; for example {"did":5} gives did 5, name null
        // and isOnline false.
        return device;
    }

    public int getAdminFlag() {
        return adminFlag;
    }

    public String getBssid() {
        return bssid;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * 0 when the JSON had no did, which a caller cannot tell apart from a real id of 0.
     */
    public long getDid() {
        return did;
    }

    public int getFamily_id() {
        return family_id;
    }

    /**
     * Returns false both for an offline device and for a record that had no isOnline key.
     */
    public boolean getIsOnline() {
        return isOnline;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocalip() {
        return localip;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getP2p_id() {
        return p2p_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getParent_model() {
        return parent_model;
    }

    public String getPassword() {
        return password;
    }

    public int getPd_id() {
        return pd_id;
    }

    public int getPermitLevel() {
        return permitLevel;
    }

    public String getPid() {
        return pid;
    }

    public int getReset_flag() {
        return reset_flag;
    }

    public int getRssi() {
        return rssi;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public int getShow_mode() {
        return show_mode;
    }

    public String getSsid() {
        return ssid;
    }

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Setters assign without checks; fill goes through them, so any check added here also applies
     * to parsed records.
     */
    public void setAdminFlag(int adminFlag) {
        this.adminFlag = adminFlag;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocalip(String localip) {
        this.localip = localip;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP2p_id(String p2p_id) {
        this.p2p_id = p2p_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setParent_model(String parent_model) {
        this.parent_model = parent_model;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPd_id(int pd_id) {
        this.pd_id = pd_id;
    }

    public void setPermitLevel(int permitLevel) {
        this.permitLevel = permitLevel;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setReset_flag(int reset_flag) {
        this.reset_flag = reset_flag;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setShow_mode(int show_mode) {
        this.show_mode = show_mode;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
