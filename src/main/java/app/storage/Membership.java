/*
 * A Kotlin Function1 that also offers a boolean contains check on one value.
 */
package app.storage;

import kotlin.jvm.functions.Function1;

public interface Membership extends Function1 {
    boolean contains(Object value);
}
