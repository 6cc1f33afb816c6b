/*
 * Carries nothing beyond its class, using default identity equality.
 */
package com.xiaomi.mico.api.model.event

class ProvisioningSuccess
