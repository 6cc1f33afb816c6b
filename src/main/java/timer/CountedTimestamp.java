package timer;

/**
 * A mutable pair of a long time and an int count, with plain getters and setters and no
 * validation.
 */
public class CountedTimestamp {
  private long time;
  private int count;

  public CountedTimestamp(long time, int count) {
    this.time = time;
    this.count = count;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }
}
