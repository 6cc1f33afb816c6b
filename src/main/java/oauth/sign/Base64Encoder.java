/*
 * Lazily picks one Base64 implementation for the whole process. Commons Codec is used when its
 * class loads; otherwise DatatypeConverter is used.
 */
package oauth.sign;

public abstract class Base64Encoder {
  private static Base64Encoder instance;

  private static Base64Encoder createDefault() {
    // try to use org.apache.commons.codec.binary.Base64 as default, with
    // fallback to javax.xml.bind.DatatypeConverter
    if (CommonsCodecEncoder.isAvailable()) {
      return new CommonsCodecEncoder();
    } else {
      return new DatatypeConverterEncoder();
    }
  }

  public static Base64Encoder getInstance() {
    // The lock makes the first caller's choice final; later calls reuse the same encoder.
    synchronized (Base64Encoder.class) {
      if (instance == null) {
        instance = createDefault();
      }
    }

    return instance;
  }

  public abstract String name();

  public abstract String encode(byte[] unencoded);

  public static String getEncoderName() {
    return getInstance().name();
  }
}
