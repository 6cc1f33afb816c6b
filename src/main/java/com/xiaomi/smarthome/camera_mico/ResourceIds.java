/*
 * Constant integer resource identifiers for two decoder attributes and an app name string, plus a
 * styleable array over the two attributes.
 */
package com.xiaomi.smarthome.camera_mico;

public final class ResourceIds {
  private ResourceIds() {}

  public static final class attr {
    public static final int h265Decoder = 0x7f0403c2;
    public static final int hardDecoder = 0x7f0403c5;

    private attr() {}
  }

  public static final class string {
    public static final int app_name = 0x7f1300e2;

    private string() {}
  }

  public static final class styleable {
    /**
     * Index constants into videoDecoder: slot 0 holds the h265Decoder id and slot 1 the
     * hardDecoder id, so the array order must not change.
     */
    public static final int videoDecoder_h265Decoder = 0;
    public static final int videoDecoder_hardDecoder = 1;
    public static final int[] videoDecoder = {
      0x7f0403c2, 0x7f0403c5
    };

    private styleable() {}
  }
}
