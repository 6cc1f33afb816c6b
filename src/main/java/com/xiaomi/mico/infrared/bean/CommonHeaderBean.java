/*
 * Holds one list of CommonEntity entries, stored by reference.
 */
package com.xiaomi.mico.infrared.bean;

import java.util.List;

public class CommonHeaderBean {
    public List<CommonEntity> data;

    public CommonHeaderBean(List<CommonEntity> data) {
        this.data = data;
    }
}
