/*
 * Nullable accessors for extendable protobuf messages: each one returns a value read from the
 * message when a guard call on the extension or index passes, and null otherwise.
 */
package app.metadata

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite

// 扩展存在时返回其值，否则返回 null
fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionOrNull(
    extension: GeneratedMessageLite.e<M, T>
): Any? {
    // The result is typed Any?, so callers must cast it to T themselves.
    return if (this.v(extension)) this.s(extension) else null
}

// 下标在重复扩展的元素数量之内时返回对应元素，否则返回 null
fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getRepeatedExtensionOrNull(
    extension: GeneratedMessageLite.e<M, List<T>>,
    index: Int
): Any? {
    return if (index < this.u(extension)) this.t(extension, index) else null
}
