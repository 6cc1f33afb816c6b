package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * A picture loaded for the splash screen.
 */
public class BitmapWrapper {
}

