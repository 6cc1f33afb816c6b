/*
 * Produces timestamps in whole Unix seconds and nonces from seconds plus a random int. Both come
 * from the nested Clock.
 */
package oauth.sign;

import java.util.Random;

public class TimestampNonceGenerator implements NonceSource {
  private Clock clock = new Clock();

  @Override
  public String getTimestamp() {
    return String.valueOf(this.currentSeconds());
  }

  private Long currentSeconds() {
    return this.clock.currentTimeMillis() / 1000L;
  }

  @Override
  public String getNonce() {
    // The sum is a long, so it cannot overflow: 1000 seconds plus a random int of -5 gives "995".
    // The nonce can be negative.
    return String.valueOf(this.currentSeconds() + this.clock.nextRandomInt());
  }

  static class Clock {
    private final Random random = new Random();

    Long currentTimeMillis() {
      return System.currentTimeMillis();
    }

    Integer nextRandomInt() {
      return this.random.nextInt();
    }
  }
}
