/*
 * Exposes a static shortcut that builds a RenameDialog through its FACTORY.
 */
package com.xiaomi.mico.devicemgmt

import com.xiaomi.mico.widget.RenameDialog

abstract class WidgetFactory {
    companion object {
        fun createWidget(): RenameDialog = RenameDialog.FACTORY.create()
    }
}
