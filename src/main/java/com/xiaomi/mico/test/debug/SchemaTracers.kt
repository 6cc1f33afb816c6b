package com.xiaomi.mico.test.debug

import java.util.concurrent.ConcurrentHashMap

/**
 * The shared registry of the trace schemas' traces, one a schema (see TraceSchema.getTracer).
 */
class SchemaTracers private constructor() {
    private val traces = ConcurrentHashMap<TraceSchema, Trace>()

    operator fun get(schema: TraceSchema): Trace? = traces[schema]

    operator fun set(schema: TraceSchema, trace: Trace) {
        traces[schema] = trace
    }

    companion object {
        private val INSTANCE = SchemaTracers()

        @JvmStatic
        fun getInstance(): SchemaTracers = INSTANCE
    }
}
