package com.xiaomi.mico.api.model;

/**
 * Any of these fields may be null, so check each one before use.
 */
public class MicoLanGroup {

    /*
     * LanGroupInfo is not null when the device group support
     * LAN/WiFi device link
     */
    public LanGroupInfo lanGroupInfo;
    /*
     * PairedGroupInfo is not null when the device group works
     * in Paired Mode
     */
    public PairedGroupInfo pairedGroupInfo;
    /**
     * message when server block user request
     */
    public String tipMessage;

}
