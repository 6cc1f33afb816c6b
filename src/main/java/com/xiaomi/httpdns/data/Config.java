/*
 * Settings for the DNS service, filled in through Builder and then read back through the getters.
 * Unset values default to empty lists, an empty country and IPv4 preferred, and the rest default
 * to zero or false.
 */
package com.xiaomi.httpdns.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The settings an app starts the DNS service with (HttpDns.setConfig).
 */
public class Config {
    private boolean debug;
    private List<String> coreHosts = Collections.emptyList();
    private String country = "";
    private List<String> persistentCoreHosts = Collections.emptyList();
    /** How long (ms) the persisted addresses of the core hosts stay usable. */
    private long persistentTime;
    private int sampling;
    private boolean preferredIPV4 = true;

    public boolean isDebug() { return debug; }
    public List<String> getCoreHosts() { return coreHosts; }
    public String getCountry() { return country; }
    public List<String> getPersistentCoreHosts() { return persistentCoreHosts; }
    public long getPersistentTime() { return persistentTime; }
    public int getSampling() { return sampling; }
    public boolean isPreferredIPV4() { return preferredIPV4; }

    public static class Builder {
        /**
         * Every setter writes into this one Config, and build returns that same object, so a
         * setter called after build changes the config already handed out.
         */
        private final Config config = new Config();

        public Builder debug(boolean debug) { config.debug = debug; return this; }
        /**
         * Arrays.asList wraps the caller's array without copying, so later writes to that array
         * show through, and the list cannot grow.
         */
        public Builder coreHosts(String[] hosts) { config.coreHosts = Arrays.asList(hosts); return this; }
        public Builder country(String country) { config.country = country; return this; }
        /**
         * Sets the persisted hosts and their lifetime together.
         */
        public Builder persistentCoreHost(String[] hosts, long time) {
            config.persistentCoreHosts = Arrays.asList(hosts);
            config.persistentTime = time;
            return this;
        }
        public Builder sampling(int sampling) { config.sampling = sampling; return this; }
        public Builder isPreferredIPV4(boolean preferred) { config.preferredIPV4 = preferred; return this; }
        public Config build() { return config; }
    }
}
