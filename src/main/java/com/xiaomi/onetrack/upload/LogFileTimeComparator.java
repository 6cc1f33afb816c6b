/*
 * Orders files newest first by last-modified time, so a sorted list starts with the most recent
 * logs; Long.compare with reversed arguments avoids subtraction overflow.
 */
package com.xiaomi.onetrack.upload;

import java.io.File;
import java.util.Comparator;

class LogFileTimeComparator implements Comparator<File> {

    // Most recently modified files come first
    public int compareByModifiedTime(File o1, File o2) {
        long firstTime = o1.lastModified();
        long secondTime = o2.lastModified();
        return Long.compare(secondTime, firstTime);
    }

    @Override
    public int compare(File o1, File o2) {
        return compareByModifiedTime(o1, o2);
    }
}
