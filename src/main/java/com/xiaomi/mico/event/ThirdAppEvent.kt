/*
 * Data event holding one source string; as a data class, instances compare by content.
 */
package com.xiaomi.mico.event

data class ThirdAppEvent(val source: String)
