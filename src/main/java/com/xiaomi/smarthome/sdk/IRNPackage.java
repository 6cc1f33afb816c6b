/*
 * Contract for exposing a package's name and its bundle name.
 */
package com.xiaomi.smarthome.sdk;

public interface IRNPackage {
    public String getPackageName();
    public String getBundleName();
}
