/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.common.stat.IStatsManager": hands VelvaVioRouter.getService the MicoStatsManager.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_common_stat_IStatsManager {
    public static Object getImpl() {
        return app.stats2.MicoStatsManager.getInstance();
    }
}
