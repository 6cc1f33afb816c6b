package app.storage;

import app.functions.ValueCallback2;

public interface Membership extends ValueCallback2 {
    /**
     * Adds a contains test on top of ValueCallback2's members.
     */
    boolean contains(Object value);
}
