package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * Surround sound groups of a TV and its speakers on one local network.
 */
public class SurroundSoundLanGroupInfo {

    public static class LanGroup {
        public List<DeviceState> devices;
        public String lanId;
        public List<TvSurroundSound.Members> members;
        public String numOf09B;
        public String numOfTv;
        public static final String CREATOR = "creator";
    }
}

