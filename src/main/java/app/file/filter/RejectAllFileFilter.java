/*
 * Filter whose accept returns false for every file, so it passes none.
 */
package app.file.filter;

import java.io.File;

public class RejectAllFileFilter implements FileFilter2 {

    @Override
    public boolean accept(File pathname) {
        return false;
    }
}
