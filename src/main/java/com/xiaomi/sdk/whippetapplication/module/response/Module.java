/*
 * Describes one module by product, device and module name strings and two VersionInfo objects,
 * current and latest. Accessors are plain, and toString nests both VersionInfo strings.
 */
package com.xiaomi.sdk.whippetapplication.module.response;

import androidx.annotation.Keep;

@Keep
public class Module {

    private String product;
    private String device;
    private String module;
    /**
     * This class never compares current with latest, and both stay null until set.
     */
    private VersionInfo current;
    private VersionInfo latest;

    public Module() {

    }

    public VersionInfo getCurrent() {

        return current;
    }

    public String getDevice() {

        return device;
    }

    public VersionInfo getLatest() {

        return latest;
    }

    public String getModule() {

        return module;
    }

    public String getProduct() {

        return product;
    }

    public void setCurrent(VersionInfo current) {

        this.current = current;
    }

    public void setDevice(String device) {

        this.device = device;
    }

    public void setLatest(VersionInfo latest) {

        this.latest = latest;
    }

    public void setModule(String module) {

        this.module = module;
    }

    public void setProduct(String product) {

        this.product = product;
    }

    @Override
    public String toString() {
        // A null current or latest prints as null rather than failing, since string concatenation
        // handles null references.
        return "Module{" +
                "product='" + product + '\'' +
                ", device='" + device + '\'' +
                ", module='" + module + '\'' +
                ", current=" + current +
                ", latest=" + latest +
                '}';
    }
}
