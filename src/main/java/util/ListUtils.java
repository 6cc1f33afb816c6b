package util;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    /** A copy that the caller may change; null gives an empty list. */
    public static <T> List<T> copyList(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
