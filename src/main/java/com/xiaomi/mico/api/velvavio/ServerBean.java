package com.xiaomi.mico.api.velvavio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One region server of the smart-home cloud: its machine code (the host prefix), the country code
 * it serves and the server environment, stored as JSON in the preferences.
 */
public class ServerBean implements Cloneable {
    private static final String KEY_MACHINE_CODE = "machineCode";
    private static final String KEY_COUNTRY_CODE = "countryCode";
    private static final String KEY_SERVER_ENV = "serverEnv";
    private static final String KEY_SERVERS = "servers";

    public String machineCode;
    public String countryCode;
    public String serverEnv;

    public ServerBean(String machineCode, String countryCode, String serverEnv) {
        this.machineCode = machineCode;
        this.countryCode = countryCode;
        this.serverEnv = serverEnv;
    }

    public static ServerBean fromCountryAndMachineCode(String countryCode, String machineCode) {
        return new ServerBean(machineCode, countryCode, "");
    }

    /** Throws JSONException when the machine or country code is missing. */
    public static ServerBean formJson(JSONObject json) throws JSONException {
        return new ServerBean(json.getString(KEY_MACHINE_CODE), json.getString(KEY_COUNTRY_CODE),
                json.optString(KEY_SERVER_ENV, ""));
    }

    /** The servers listed under "servers" in a region config. */
    public static List<ServerBean> parse(JSONObject config) throws JSONException {
        List<ServerBean> servers = new ArrayList<>();
        JSONArray array = config.getJSONArray(KEY_SERVERS);
        for (int i = 0; i < array.length(); i++) {
            servers.add(formJson(array.getJSONObject(i)));
        }
        return servers;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_MACHINE_CODE, machineCode);
            json.put(KEY_COUNTRY_CODE, countryCode);
            json.put(KEY_SERVER_ENV, serverEnv);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public String dump() {
        return "ServerBean{machineCode=" + machineCode + ", countryCode=" + countryCode
                + ", serverEnv=" + serverEnv + "}";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
