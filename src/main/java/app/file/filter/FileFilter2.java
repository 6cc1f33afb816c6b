/*
 * Single-method predicate deciding whether a given File passes the filter.
 */
package app.file.filter;

import java.io.File;

public interface FileFilter2 {
    /**
     * 文件过滤
     */
    boolean accept(File pathname);
}
