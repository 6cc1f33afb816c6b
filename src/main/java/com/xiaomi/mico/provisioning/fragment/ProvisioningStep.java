package com.xiaomi.mico.provisioning.fragment;

import androidx.fragment.app.Fragment;

/**
 * One step of the device set-up flow, as ConfigDeviceActivity shows it: a new fragment for the
 * step, put in under the step's name as its tag.
 */
public interface ProvisioningStep {

    String getName();

    Fragment newInstance();
}
