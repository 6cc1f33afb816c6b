package com.xiaomi.mico.common.util;

import java.util.List;

public abstract class ListUtils2 {
    public static List addAll(List source, List target) {
        for (Object anSource : source) {
            target.add(anSource);
        }
        return target;
    }
}
