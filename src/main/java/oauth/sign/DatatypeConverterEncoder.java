/*
 * Fallback Base64 encoder backed by javax.xml.bind DatatypeConverter.
 */
package oauth.sign;

import javax.xml.bind.DatatypeConverter;

public class DatatypeConverterEncoder extends Base64Encoder {

  @Override
  public String name() {
    return "DatatypeConverter";
  }

  @Override
  public String encode(byte[] unencoded) {
    return DatatypeConverter.printBase64Binary(unencoded);
  }
}
