/*
 * Identifies a directive by id, origin and title, with equals and hashCode built on those same
 * three fields.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.Expose;
import com.xiaomi.mico.common.util.SystemUtil;

import java.util.Arrays;

public class Directive {
    @Expose
    public int index;
    public String id;
    public String origin;
    public String title;
    public String cover;

    /**
     * index and cover are ignored, so directives differing only there are equal and hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Directive)) return false;
        Directive directive = (Directive) o;
        return SystemUtil.isEqual(id, directive.id) &&
                SystemUtil.isEqual(origin, directive.origin) &&
                SystemUtil.isEqual(title, directive.title);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{id, origin, title});
    }
}
