/*
 * Holds a status code and two booleans, set in the constructor and only read afterwards; the
 * constructor takes them in the order active, flag, code.
 */
package status;

/**
 * 状态
 */
public class StatusFlags {

  /**
   * 状态 Code
   */
  private int code;

  /**
   * 状态标记位
   */
  private boolean flag;

  /**
   * 是否激活
   */
  private boolean active;

  public StatusFlags(boolean active, boolean flag, int code) {
    this.active = active;
    this.flag = flag;
    this.code = code;
  }

  public boolean getActive() {
    return active;
  }

  public boolean getFlag() {
    return flag;
  }

  public int getCode() {
    return code;
  }
}
