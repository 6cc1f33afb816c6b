/*
 * Enum of trace schemas, each holding a label string, that gets one Trace per constant from the
 * shared SchemaTracers registry.
 */
package com.xiaomi.mico.test.debug

enum class TraceSchema(private val schema: String) {
    PAY_ORDER("支付订单");

    fun getSchema() = schema

    // Returns the cached tracer for this schema, creating and caching it on first use.
    fun getTracer(): Trace {
        val schemaTracers = SchemaTracers.getInstance()
        return schemaTracers[this] ?: Trace(this).also {
            schemaTracers[this] = it
        }
    }
}
