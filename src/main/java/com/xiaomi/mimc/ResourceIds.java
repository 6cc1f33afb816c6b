/*
 * A final class with no members whose private constructor blocks instantiation.
 */
package com.xiaomi.mimc;

public final class ResourceIds {

    private ResourceIds() {
    }
}
