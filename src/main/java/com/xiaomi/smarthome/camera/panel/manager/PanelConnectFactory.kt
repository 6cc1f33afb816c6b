/*
 * Abstract hook for supplying PanelConnectManager instances, so callers can swap how managers are
 * built.
 */
package com.xiaomi.smarthome.camera.panel.manager

abstract class PanelConnectFactory {
    abstract fun create(): PanelConnectManager
}
