/*
 * Lets the action bar and menu end edit mode without depending on EditorController.
 */
package com.xiaomi.mico.common.editorbar;

interface EditorFinisher {
    void finish();
}
