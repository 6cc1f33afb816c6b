/*
 * Single-method interface whose implementers supply an onClick that takes no arguments and returns
 * nothing.
 */
package click;

public interface ClickListener {
    void onClick();
}
