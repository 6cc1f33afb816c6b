/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.dialog.IDialogManagerBridge": hands VelvaVioRouter.getService the DialogManagerBridgeImpl (Home's dialog queue).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_dialog_IDialogManagerBridge {
    public static Object getImpl() {
        return com.xiaomi.mico.dialog.DialogManagerBridgeImpl.getOrCreate();
    }
}
