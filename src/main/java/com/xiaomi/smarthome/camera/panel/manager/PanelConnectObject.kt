/*
 * Holds the process-wide, replaceable factory for connect managers, starting with the default one.
 */
package com.xiaomi.smarthome.camera.panel.manager

object PanelConnectObject {

    var connectFactory: PanelConnectFactory = DefaultPanelConnectFactory()

}
