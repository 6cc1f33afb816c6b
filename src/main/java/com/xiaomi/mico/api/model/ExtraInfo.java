package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * Extra information of a hardware model: the Bluetooth types that set-up doesn't show.
 */
public class ExtraInfo {
    public List<Integer> bleNotDisplayList;
}
