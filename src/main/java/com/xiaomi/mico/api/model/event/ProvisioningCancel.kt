/*
 * No properties, so every instance is interchangeable apart from identity.
 */
package com.xiaomi.mico.api.model.event

class ProvisioningCancel
