/*
 * Turns an index into a qualified name by following a chain of name-table entries until the parent
 * link is -1. Each entry's short name is prepended to either the package list or the class list.
 * getQualifiedName joins package segments with "/" and class segments with "."; isLocal reports
 * whether any LOCAL entry was met. Both methods redo the full walk on every call.
 */
package app.metadata

import java.util.LinkedList
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

/**
 * 名称解析器实现
 *
 * 基于字符串表和限定名表解析包名、类名以及局部类标志。
 */
class NameResolverImpl(
    private val strings: ProtoBuf.StringTable,
    private val qualifiedNames: ProtoBuf.QualifiedNameTable
) : NameResolver {

    // 沿父级链向上收集包名段和类名段，并记录是否遇到局部类
    private fun getQualifiedNameParts(index: Int): Triple<LinkedList<String>, LinkedList<String>, Boolean> {
        val packageNameSegments = LinkedList<String>()
        val classNameSegments = LinkedList<String>()
        var isLocalClassName = false

        var i = index
        // Entries are visited innermost first, so addFirst produces outermost-first order.
        // Example: LOCAL "Inner" → CLASS "Outer" → PACKAGE "b" → PACKAGE "a" yields
        // a/b/Outer.Inner with isLocal true.
        while (i != -1) {
            val qualifiedName = qualifiedNames.t(i)
            val shortName = strings.t(qualifiedName.x())
            when (qualifiedName.v()) {
                ProtoBuf.QualifiedNameTable.QualifiedName.Kind.PACKAGE ->
                    packageNameSegments.addFirst(shortName)
                ProtoBuf.QualifiedNameTable.QualifiedName.Kind.CLASS ->
                    classNameSegments.addFirst(shortName)
                ProtoBuf.QualifiedNameTable.QualifiedName.Kind.LOCAL -> {
                    classNameSegments.addFirst(shortName)
                    isLocalClassName = true
                }
            }
            i = qualifiedName.w()
        }

        return Triple(packageNameSegments, classNameSegments, isLocalClassName)
    }

    // 是否为局部类
    override fun isLocal(index: Int): Boolean {
        val parts = getQualifiedNameParts(index)
        return parts.third
    }

    // 获取完全限定类名，包名段以 "/" 分隔，类名段以 "." 分隔
    override fun getQualifiedName(index: Int): String {
        val parts = getQualifiedNameParts(index)
        val packageName = parts.first
        val className = parts.second.joinToString(".")
        // When the chain holds no package entries, only the class part is returned, with no
        // leading slash.
        return if (packageName.isEmpty()) className
        else packageName.joinToString("/") + "/" + className
    }

    override fun getString(index: Int): String = strings.t(index)
}
