/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.experiment.IExperimentConfigManager": hands VelvaVioRouter.getService the ExperimentConfigManager (the experiments' scene values).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_experiment_IExperimentConfigManager {
    public static Object getImpl() {
        return com.xiaomi.mico.launch.ExperimentConfigManager.INSTANCE;
    }
}
