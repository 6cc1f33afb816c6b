package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * The texts of a hardware model.
 */
public class SpeakerText {
}

