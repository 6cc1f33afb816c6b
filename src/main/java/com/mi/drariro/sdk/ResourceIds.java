/*
 * Declares no members, and the private constructor prevents any instance.
 */
package com.mi.drariro.sdk;

public final class ResourceIds {

    private ResourceIds() {
    }
}
