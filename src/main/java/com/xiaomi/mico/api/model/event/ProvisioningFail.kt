/*
 * Empty class whose type is the only information it carries.
 */
package com.xiaomi.mico.api.model.event

class ProvisioningFail
