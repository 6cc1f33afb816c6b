/*
 * Callbacks that EditorController fires when edit mode starts and ends.
 */
package com.xiaomi.mico.common.editorbar;

public interface EditModeListener {
    void onEditStart();

    void onEditEnd();
}
