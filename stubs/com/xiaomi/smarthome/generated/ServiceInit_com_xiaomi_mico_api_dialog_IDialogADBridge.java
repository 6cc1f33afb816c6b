/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.dialog.IDialogADBridge": hands VelvaVioRouter.getService the AdDialogHelper (the tabs' ad dialogs).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_dialog_IDialogADBridge {
    public static Object getImpl() {
        return app.dialog.AdDialogHelper.getInstance();
    }
}
