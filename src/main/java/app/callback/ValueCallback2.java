/*
 * Declares one callback method that takes a codec list and a Callback2 and returns an Object.
 */
package app.callback;

import common.Callback2;

public interface ValueCallback2 {

    Object handle(Object codecList, Callback2 callback);

}
