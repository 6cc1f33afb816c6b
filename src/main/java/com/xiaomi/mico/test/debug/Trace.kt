/*
 * Pairs a trace schema with observable spans, initially an empty list.
 */
package com.xiaomi.mico.test.debug

import androidx.lifecycle.MutableLiveData

data class Trace(
    val schema: TraceSchema,
    val spans: MutableLiveData<List<Span>?> = MutableLiveData(emptyList())
)
