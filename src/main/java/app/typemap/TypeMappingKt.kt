/*
 * Maps each receiver type, or no receiver, to one fixed TypeDescriptor constant from the
 * descriptors package. Every function just returns its constant, so calls have no state, no side
 * effects and no required order. The receiver serves only to choose which function is called and
 * is never read.
 */
package app.typemap

import descriptors.DescriptorAny
import descriptors.DescriptorArray
import descriptors.DescriptorBoolean
import descriptors.DescriptorByte
import descriptors.DescriptorCallableReference
import descriptors.DescriptorChar
import descriptors.DescriptorClassReference
import descriptors.DescriptorDouble
import descriptors.DescriptorFloat
import descriptors.DescriptorFunctionReference
import descriptors.DescriptorFunctionType
import descriptors.DescriptorInt
import descriptors.DescriptorKProperty
import descriptors.DescriptorKType
import descriptors.DescriptorKTypeParameter
import descriptors.DescriptorLong
import descriptors.DescriptorMutableCollection
import descriptors.DescriptorNothing
import descriptors.DescriptorPropertyReference
import descriptors.DescriptorRdKind
import descriptors.DescriptorRdLeaf
import descriptors.DescriptorRdList
import descriptors.DescriptorRdNode
import descriptors.DescriptorRdPoint
import descriptors.DescriptorShort
import descriptors.DescriptorString
import descriptors.DescriptorTypeParameter
import descriptors.DescriptorUnit
import descriptors.DescriptorUuid
import functions.FunctionTypeInfo
import info.LongUtils.RdKindInfo
import info.RdLeafInfo
import info.RdListInfo
import info.RdNodeInfo
import info.Unit
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import types.TypeDescriptor

/**
 * Unit here resolves to the imported info.Unit, not kotlin.Unit, so this needs a value of that
 * type as its receiver.
 */
public fun Unit.describeRdPoint(): TypeDescriptor = DescriptorRdPoint

public fun RdNodeInfo.Companion.describeRdNode(): TypeDescriptor = DescriptorRdNode

/**
 * The receiver is an RdKindInfo instance rather than a companion, so a value is needed to call
 * this.
 */
public fun RdKindInfo.describeRdKind(): TypeDescriptor = DescriptorRdKind

/**
 * The primitive, String, Unit, Any, Nothing and Array descriptors are top-level functions that
 * take no receiver.
 */
public fun describeBoolean(): TypeDescriptor = DescriptorBoolean

public fun describeByte(): TypeDescriptor = DescriptorByte

public fun describeChar(): TypeDescriptor = DescriptorChar

public fun describeShort(): TypeDescriptor = DescriptorShort

public fun describeInt(): TypeDescriptor = DescriptorInt

public fun describeLong(): TypeDescriptor = DescriptorLong

public fun describeFloat(): TypeDescriptor = DescriptorFloat

public fun describeDouble(): TypeDescriptor = DescriptorDouble

public fun describeString(): TypeDescriptor = DescriptorString

public fun describeUnit(): TypeDescriptor = DescriptorUnit

public fun describeAny(): TypeDescriptor = DescriptorAny

public fun describeNothing(): TypeDescriptor = DescriptorNothing

public fun describeArray(): TypeDescriptor = DescriptorArray

public fun FunctionTypeInfo.Companion.describeFunctionType(): TypeDescriptor = DescriptorFunctionType

/**
 * These receivers are instance types named as they stand in kotlin.jvm.internal, so each call
 * needs a value of that type, though the value is never read.
 */
public fun kotlin.jvm.internal.c_2.describeClassReference(): TypeDescriptor = DescriptorClassReference

public fun kotlin.jvm.internal.d_2.describeCallableReference(): TypeDescriptor = DescriptorCallableReference

public fun kotlin.jvm.internal.e_2.describeFunctionReference(): TypeDescriptor = DescriptorFunctionReference

public fun kotlin.jvm.internal.j_2.describeMutableCollection(): TypeDescriptor = DescriptorMutableCollection

public fun kotlin.jvm.internal.k_2.describePropertyReference(): TypeDescriptor = DescriptorPropertyReference

public fun kotlin.jvm.internal.o_2.describeTypeParameter(): TypeDescriptor = DescriptorTypeParameter

public fun kotlin.jvm.internal.r_2.describeKProperty(): TypeDescriptor = DescriptorKProperty

public fun kotlin.jvm.internal.w_2.describeKType(): TypeDescriptor = DescriptorKType

public fun kotlin.jvm.internal.y_2.describeKTypeParameter(): TypeDescriptor = DescriptorKTypeParameter

/**
 * Opting in is required because Uuid belongs to the experimental kotlin.uuid API.
 */
@OptIn(ExperimentalUuidApi::class)
public fun Uuid.Companion.describeUuid(): TypeDescriptor = DescriptorUuid

/**
 * Like describeRdNode, this hangs off a companion, so it is called on the type name with no
 * instance.
 */
public fun RdLeafInfo.Companion.describeRdLeaf(): TypeDescriptor = DescriptorRdLeaf

public fun RdListInfo.Companion.describeRdList(): TypeDescriptor = DescriptorRdList
