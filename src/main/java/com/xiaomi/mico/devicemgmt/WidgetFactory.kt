/*
 * Exposes a static shortcut that builds a RenameDialog through its companion's create.
 */
package com.xiaomi.mico.devicemgmt

import com.xiaomi.mico.widget.RenameDialog

abstract class WidgetFactory {
    companion object {
        fun createWidget(): RenameDialog = RenameDialog.create()
    }
}
