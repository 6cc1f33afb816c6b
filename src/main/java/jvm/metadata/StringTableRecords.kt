/*
 * Repeats each record range times in order, so range 3 gives three copies and range 0 drops it.
 */
package jvm.metadata

import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

fun List<JvmProtoBuf.StringTableTypes.Record>.expandRecords(): List<JvmProtoBuf.StringTableTypes.Record> {
    return ArrayList<JvmProtoBuf.StringTableTypes.Record>()
        .also {
            it.ensureCapacity(this.size)
            for (record in this) {
                val range = record.range
                repeat(range) { _ ->
                    it.add(record)
                }
            }
            // Capacity starts at the record count and grows as copies are added; trimToSize drops
            // the slack.
            it.trimToSize()
        }
}
