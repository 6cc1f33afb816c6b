/*
 * Passes log lines to the wrapped DrariRoPrinter only when a printer was given and the level is
 * above 3; all other lines are dropped.
 */
package com.mi.drariro.sdk.chain;

import com.mi.drariro.sdk.callback.DrariRoPrinter;

import app.log2.LogPrinter;

public final class FilteredPrinter implements LogPrinter {
    public final DrariRoPrinter printer;

    public FilteredPrinter(DrariRoPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void print(int level, int pid, String tag, String category, String content) {
        if (printer != null) {
            if (level > 3) {
                printer.print(level, pid, tag, category, content);
            }
        }
    }
}
