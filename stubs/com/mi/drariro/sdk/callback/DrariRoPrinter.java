package com.mi.drariro.sdk.callback;

/** Stand-in for the drariro link SDK's log printer that the app hands in (android.util.Log levels). */
public interface DrariRoPrinter {
    void print(int level, int pid, String tag, String category, String content);
}
