/*
 * Builds a signature from a base string and two secrets.
 */
package oauth.sign;

public interface SignatureSource {
  public String buildSignature(String baseString, String apiSecret,
                               String tokenSecret);

  public String getSecret();
}
