/*
 * An editable list that the edit bar can select in full, clear and count.
 */
package com.xiaomi.mico.common.editorbar;

public interface SelectableEditor extends EditModeListener {
    void selectAll();

    void clearSelection();

    int getTotalCount();

    int getSelectedCount();
}
