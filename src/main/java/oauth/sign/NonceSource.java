/*
 * Supplies a nonce string and a timestamp string on demand.
 */
package oauth.sign;

public interface NonceSource {
  public String getNonce();

  public String getTimestamp();
}
