package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * Extra information of a hardware model.
 */
public class ExtraInfo {
}

