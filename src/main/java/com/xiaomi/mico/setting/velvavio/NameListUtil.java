/*
 * Merges a room name and custom names into one ordered list without duplicates, adding the home
 * name only when nothing else is valid. Example: room "A" and custom ["B", "A", ""] give [A, B].
 * All-empty input with home "H" gives [H].
 */
package com.xiaomi.mico.setting.velvavio;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

abstract public class NameListUtil {

    /**
     * 合并名字列表，过滤空数据并去重.
     * <p>先加入 room，再加入 customNames；两者都没有有效名字时才使用 home。</p>
     */
    public static List<String> mergeNames(String home, String room, List<String> customNames) {
        // LinkedHashSet keeps the first-insertion order while dropping repeats.
        LinkedHashSet<String> names = new LinkedHashSet<>();
        if (room != null && !room.isEmpty()) {
            names.add(room);
        }
        if (customNames != null) {
            for (String name : customNames) {
                if (name != null && !name.isEmpty()) {
                    names.add(name);
                }
            }
        }
        if (names.isEmpty() && home != null && !home.isEmpty()) {
            names.add(home);
        }
        return new ArrayList<>(names);
    }

}
