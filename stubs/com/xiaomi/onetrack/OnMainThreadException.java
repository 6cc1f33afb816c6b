/*
 * Stand-in for the analytics SDK, which can't be had (its collection service is the maker's): it takes the
 * configuration and the events the app hands it and records nothing.
 */
package com.xiaomi.onetrack;

public class OnMainThreadException extends Exception {
    public OnMainThreadException() {
        super("called on the main thread");
    }
}
