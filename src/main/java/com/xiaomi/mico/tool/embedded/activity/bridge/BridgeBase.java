/*
 * Empty abstract class; it declares no fields or methods for subclasses to inherit.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge;

public abstract class BridgeBase {

}
