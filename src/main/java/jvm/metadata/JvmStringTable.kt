/*
 * Hands AutofillHost the strings, the local-name list as a set, and range-expanded records.
 */
package jvm.metadata

import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

class JvmStringTable(
    private val types: JvmProtoBuf.StringTableTypes,
    strings: Array<String>
) : AutofillHost(
    strings,
    if (types.localNameList.isEmpty()) setOf() else types.localNameList.toSet(),
    types.recordList.expandRecords()
)
