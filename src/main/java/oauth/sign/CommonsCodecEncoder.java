/*
 * Base64 encoder that delegates to Apache Commons Codec. isAvailable lets Base64Encoder pick it
 * only when that library is on the classpath.
 */
package oauth.sign;

import com.github.scribejava.core.exceptions.OAuthSignatureException;

import java.io.UnsupportedEncodingException;

public class CommonsCodecEncoder extends Base64Encoder {

  public static boolean isAvailable() {
    // Only ClassNotFoundException yields false; other loading errors propagate to the caller.
    try {
      // touches the codec class
      Class.forName("org.apache.commons.codec.binary.Base64");
      return true;
    } catch (ClassNotFoundException ex) {
      return false;
    }
  }

  @Override
  public String name() {
    return "CommonsCodec";
  }

  @Override
  public String encode(byte[] signature) {
    try {
      // The encoded bytes are ASCII, so decoding them as UTF-8 gives the plain Base64 text.
      return new String(org.apache.commons.codec.binary.Base64.encodeBase64(signature), "UTF-8");
    } catch (UnsupportedEncodingException ex) {
      throw new OAuthSignatureException("Can't perform base64 encoding", ex);
    }
  }
}
