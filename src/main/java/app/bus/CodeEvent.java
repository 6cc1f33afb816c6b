/*
 * Event carrying one integer code, fixed at construction.
 */
package app.bus;

public class CodeEvent {
    public int code;

    public CodeEvent(int code) {
        this.code = code;
    }
}
