/*
 * Empty abstract base type that declares no members and adds no behavior.
 */
package com.xiaomi.smarthome.core;

public abstract class CoreBase {


}
