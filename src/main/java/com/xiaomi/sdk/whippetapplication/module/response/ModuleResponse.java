package com.xiaomi.sdk.whippetapplication.module.response;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The data of a module update check's answer: the device's firmware modules, each with its
 * current and latest version.
 */
@Keep
public class ModuleResponse {

    private List<Module> modules;

    public List<Module> getModules() {
        return modules;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }
}
