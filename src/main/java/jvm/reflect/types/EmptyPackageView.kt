/*
 * A package view for a given fqName that holds nothing: it has no annotations, finds no
 * annotation, and returns empty member collections. Equality and the hash use only the name.
 */
package jvm.reflect.types

import Bd.k_2
import fe.a_2
import fe.u_2
import app.fqname.c_2

class EmptyPackageView(private val fqName: c_2) : ClassifierBase(), u_2 {
    override fun e(): c_2 = fqName
    override fun getAnnotations(): List<a_2> = emptyList()
    override fun d(fqName: c_2): a_2? = null
    override fun equals(other: Any?) = other is EmptyPackageView && fqName == other.fqName
    override fun hashCode() = fqName.hashCode()
    override fun toString() = "${javaClass.name}: $fqName"
    override fun D(): Boolean = false
    override fun F(nameFilter: k_2): Collection<Nothing> = emptyList()
    override fun v(): Collection<Nothing> = emptyList()
}
