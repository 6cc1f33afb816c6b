package com.xiaomi.mico.device.detail.card

import com.xiaomi.mico.device.detail.model.DeviceDetailType

/**
 * Descriptor for a card type in the registry.
 *
 * @param cardId Unique identifier of the card
 * @param order Display order (lower = higher on page)
 * @param supportedTypes Device types this card supports. null = all types (universal).
 * @param factory Lambda that creates a new instance of the card
 */
data class DeviceDetailCardDescriptor(
    val cardId: String,
    val order: Int,
    val supportedTypes: Set<DeviceDetailType>?,
    val factory: () -> DeviceDetailCard
)
