/*
 * Builds and keeps a deduplicated, synchronized list of candidate server addresses for one options
 * instance. It also reads and writes addresses cached per server key in the key-value store chosen
 * by the options id. buildProfiles fills the list from the options, using either the IP config or
 * the plain domain and backup server, while addProfiles appends fetched lists. Both expand an
 * address with no port into one entry per preset port. reset discards everything, including
 * entries added through addProfiles, and rebuilds from the options alone.
 */
package com.mi.drariro.sdk.link;

import android.text.TextUtils;

import com.mi.drariro.kv.KvPreferences;
import com.mi.drariro.sdk.cache.CacheStore;
import com.mi.drariro.sdk.config.PortPresets;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.data.ServerProfile;
import com.mi.drariro.sdk.data.ServerProfileSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 管理MiLink服务器地址
 */
public class ServerProfileManager {
    public final DrariRoOptions options;
    /**
     * Collections.synchronizedList makes single calls atomic, but iterating over the list still
     * needs a lock on the list itself.
     */
    public final List<ServerProfile> profiles = Collections.synchronizedList(new ArrayList<ServerProfile>());

    public ServerProfileManager(DrariRoOptions options) {
        this.options = options;
    }

    public void reset() {
        profiles.clear();
        buildProfiles();
    }

    /**
     * When options set ip config, trust options ip-config.
     * Otherwise use options domain and backup server.
     */
    public final void buildProfiles() {
        // An IP config, when present, replaces the domain and backup server options entirely.
        if (options.getIpConfig() != null) {
            String domain = options.getIpConfig().getDomain();
            if (!TextUtils.isEmpty(domain)) {
                for (int port : PortPresets.ports) {
                    ServerProfile profile = new ServerProfile(domain, port);
                    addProfile(profile);
                }
            }

            List<ServerProfile> backupIpList = options.getIpConfig().getBackupIpList();
            if (backupIpList != null && backupIpList.size() > 0) {
                for (ServerProfile profile : backupIpList){
                    // Only protocol 1 entries are used and the rest are skipped. An entry with no
                    // port (zero or less) becomes one copy per preset port, so with two preset
                    // ports a portless backup IP adds two profiles; an entry with a port is copied
                    // once.
                    if (profile.getProtocol() != 1)
                        continue;
                    if (profile.getServerPort() <= 0) {
                        for (int port : PortPresets.ports) {
                            ServerProfile _com = profile.newProfile();
                            _com.setServerPort(port);
                            addProfile(_com);
                        }
                    } else {
                        ServerProfile _com = profile.newProfile();
                        addProfile(_com);
                    }
                }
            }
        } else {
            String domain = options.getDomain();
            if (!TextUtils.isEmpty(domain)) {
                for (int port : PortPresets.ports) {
                    ServerProfile profile = new ServerProfile(domain, port);
                    addProfile(profile);
                }
            }

            String backupServer = options.getBackupServer();
            if (!TextUtils.isEmpty(backupServer)) {
                for (int port : PortPresets.ports) {
                    ServerProfile profile = new ServerProfile(backupServer, port);
                    addProfile(profile);
                }
            }
        }
    }

    public final void addProfiles(List<ServerProfile> primaryList, List<ServerProfile> secondaryList) {
        // Primary entries are added before secondary ones; null or empty lists are skipped.
        for (List<ServerProfile> profileList : Arrays.asList(primaryList, secondaryList)){
            if (profileList == null || profileList.size() <= 0) {
                continue;
            }

            // Randomizes the order of servers within each list on every call, which reorders the
            // caller's list in place.
            Collections.shuffle(profileList);
            for (ServerProfile profile : profileList) {
                if (profile.getProtocol() != 1)
                    continue;
                if (profile.getServerPort() <= 0) {
                    for (int port : PortPresets.ports) {
                        ServerProfile _com = profile.newProfile();
                        _com.setServerPort(port);
                        addProfile(_com);
                    }
                } else {
                    ServerProfile _com = profile.newProfile();
                    addProfile(_com);
                }
            }
        }
    }

    public final void addProfile(ServerProfile profile) {
        // Duplicates are detected with contains, so what counts as a duplicate depends on
        // ServerProfile equality; null is ignored.
        if (profile != null && !profiles.contains(profile)) {
            profiles.add(profile);
        }
    }

    public void saveRecentProfile(String serverKey, String server, int port) {
        KvPreferences kv = CacheStore.get(options.getId());
        // An empty or null server removes the saved entry for this key instead of storing an empty
        // address.
        if (TextUtils.isEmpty(server)) {
            kv.edit().remove("recent_ip_" + serverKey).apply();
        } else {
            ServerProfile cip = new ServerProfile(server, port);
            kv.edit().putParcelable("recent_ip_" + serverKey, cip).apply();
        }
    }

    public ServerProfile getRecentProfile(String serverKey) {
        KvPreferences kv = CacheStore.get(options.getId());
        ServerProfile saved = (ServerProfile) kv.getParcelable("recent_ip_" + serverKey, ServerProfile.CREATOR, null);

        if(saved == null) {
            return null;
        }

        String ip = saved.getServerIp();
        int port = saved.getServerPort();
        boolean isPortValid = false;

        // A saved port must be one of the preset ports. For example, a cached port that is no
        // longer in PortPresets.ports makes the method return null, as does an empty IP.
        for (int _port : PortPresets.ports) {
            if (port == _port) {
                isPortValid = true;
                break;
            }
        }

        return TextUtils.isEmpty(ip) || !isPortValid ? null : saved;
    }

    /**
     * handshake获得的候选IP集合
     *
     * @param serverKey 缓存键后缀
     */
    public List<ServerProfile> getHandshakeProfiles(String serverKey) {
        KvPreferences kv = CacheStore.get(options.getId());
        ServerProfileSet ipSet = (ServerProfileSet) kv.getParcelable("handshake_ip_set_" + serverKey, ServerProfileSet.CREATOR, null);
        // Returns null, not an empty list, when nothing is cached or the cached set is empty.
        return (ipSet == null || ipSet.isEmpty()) ? null : ipSet.getAll();
    }

    /**
     * 判断IP是否在handshake获得的IP集合中
     */
    public boolean isHandshakeIp(String serverKey, ServerProfile profile) {
        // Matching is by IP only, so a profile with the same IP but a different port still counts
        // as a handshake IP.
        String ip = profile.getServerIp();
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        final List<ServerProfile> serverProfiles = getHandshakeProfiles(serverKey);
        if (serverProfiles != null && !serverProfiles.isEmpty()) {
            for (ServerProfile item : serverProfiles) {
                if (TextUtils.equals(ip, item.getServerIp())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 默认IP备份地址
     */
    public List<ServerProfile> getBackupProfiles(String serverKey) {
        KvPreferences kv = CacheStore.get(options.getId());
        ServerProfileSet backup = (ServerProfileSet) kv.getParcelable("backup_ip_set_" + serverKey, ServerProfileSet.CREATOR, null);
        return (backup == null || backup.isEmpty()) ? null : backup.getAll();
    }
}
