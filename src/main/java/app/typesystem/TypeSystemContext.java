/*
 * Declares, with no behavior of its own, the operations a type checker runs over this package's
 * marker interfaces. These cover predicates on types and constructors, and access to arguments,
 * parameters, bounds and supertypes. They also cover builders for nullability, intersection,
 * captured and definitely-not-null forms. Results are typed to feed other methods; for example,
 * typeConstructor turns a KotlinType into the TypeConstructor accepted by getParameterCount,
 * getUpperBounds and isDenotable. Any implementation must also supply areEqualTypes from
 * TypeEqualityChecker.
 */
package app.typesystem;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

public interface TypeSystemContext extends TypeEqualityChecker {
    public boolean isStubType(SimpleTypeMarkerBase type);
    public boolean isNothing(KotlinType type);
    public boolean isIntersection(SimpleTypeMarkerBase type);
    /**
     * CaptureStatus and TypeVariance come from Kotlin's reflection internals, so implementations
     * share those types with that library.
     */
    public SimpleTypeMarkerBase captureFromArguments(SimpleTypeMarkerBase type, CaptureStatus status);
    public boolean isUnitType(KotlinType type);
    public boolean isDenotable(TypeConstructor constructor);
    public boolean isPrimitiveType(KotlinType type);
    public KotlinType getTypeFromArgument(TypeArgumentMarker typeArgument);
    public boolean isStubTypeForBuilderInference(TypeConstructor constructor);
    public RigidTypeMarker asCapturedTypeConstructor(SimpleTypeMarker variable);
    /**
     * Raw List and Collection results carry no element type, so callers must cast each element
     * without any compiler check.
     */
    public List getSupertypes(ComputedSupertype computedType);
    public boolean isSimpleDefinitelyNotNull(SimpleTypeMarkerBase type);
    public Collection getUpperBounds(TypeConstructor constructor);
    /**
     * A DefinitelyNotNullTypeMarker is also a DynamicTypeMarker. Results here can therefore go to
     * makeDefinitelyNotNull or isDefinitelyNotNullMarker, and to the capture queries that take a
     * DefinitelyNotNullTypeMarker.
     */
    public DefinitelyNotNullTypeMarker asDefinitelyNotNull(SimpleTypeMarkerBase variable);
    public KotlinType createIntersectionType(Collection types);
    public boolean isCapturedStarProjection(KotlinType type);
    /**
     * Returns the nested b_2 type of Kotlin's TypeCheckerState, built from one simple type.
     */
    public TypeCheckerState.b_2 createSubtypeCheckState(SimpleTypeMarkerBase simpleTypeMarkerBase);
    public TypeVariance getVariance(ComputedSupertype computedSupertype);
    public boolean isMarkedNullable(KotlinType type);
    public boolean isTypeOfFunctionType(KotlinType type);
    public boolean isError(KotlinType type);
    public ComputedSupertype getArgument(TypeConstructor superType, int parameterIndex);
    public ComputedSupertype getTypeParameter(TypeConstructor computedSupertype);
    public SimpleTypeMarker asRigidType(KotlinType rawType);
    public boolean isDynamic(SimpleTypeMarkerBase simpleTypeMarkerBase);
    public boolean areEqualTypeConstructors(TypeConstructor typeParameterElemSuperConsumer, TypeConstructor typeParameterConsumer);
    public TypeConstructor typeConstructor(KotlinType kotlinType);
    public boolean isOldCapturedType(SimpleTypeMarkerBase simpleTypeMarkerBase);
    public List getArgumentsForConstructor(SimpleTypeMarkerBase simpleTypeMarkerBase, TypeConstructor constructor);
    public DefinitelyNotNullTypeMarker makeDefinitelyNotNull(DynamicTypeMarker type);
    public boolean isDefinitelyNotNullMarker(final DynamicTypeMarker x);
    public TypeConstructor asTypeConstructor(SimpleTypeMarkerBase simpleTypeMarkerBase);
    /**
     * withNullability works on any KotlinType, while setNullability below is limited to
     * SimpleTypeMarkerBase. Both take a boolean and return a value of that same level.
     */
    public KotlinType withNullability(KotlinType kotlinType, boolean nullable);

    public SimpleTypeMarkerBase setNullability(SimpleTypeMarkerBase variable,boolean y);
    public boolean isCommonFinalClassConstructor(TypeConstructor typeParameterConsumer) ;

    /**
     * Both lower-bound getters take a SimpleTypeMarker, while upperBound takes any KotlinType.
     */
    public SimpleTypeMarkerBase lowerBoundIfFlexible(SimpleTypeMarker variable);

    public List getArguments(KotlinType kotlinType);

    public boolean isStarProjectionArgument(TypeArgumentMarker firstUpper);

    public DynamicTypeMarker asCapturedTypeMarker(CapturedTypeMarker variable);

    public SimpleTypeMarkerBase lowerBound(SimpleTypeMarker variable);

    public boolean isIntegerLiteralType(KotlinType context);

    public boolean isInlineClassType(SimpleTypeMarkerBase xu);
    public TypeArgumentListMarker getCapturedTypeArguments(SimpleTypeMarkerBase y);
    public SimpleTypeMarkerBase upperBound(KotlinType rawType);

    public boolean isSameCapture(DefinitelyNotNullTypeMarker type);

    public SimpleTypeMarkerBase getUpperBoundOrSelf(KotlinType x);

    public boolean isPrimitiveConstructor(KotlinType rawType);

    public boolean isIntersectionConstructor(TypeConstructor xd);

    /**
     * Members written without public are still public, as every interface method is.
     */
    TypeArgumentMarker getArgumentAt(SimpleTypeMarkerBase xu, int i);

    TypeArgumentMarker getTypeArgumentOrStar(KotlinType rawType);

    boolean isEqualToParameter(ComputedSupertype superType, TypeConstructor parameterizedTypeConstructor);

    TypeVariance getArgumentVariance(TypeArgumentMarker initialVariance);

    DynamicTypeMarker asDefinitelyNotNullTypeMarker(SimpleTypeMarkerBase type);

    /**
     * Counts come from three places: getParameterCount on a constructor, getArgumentCount on a
     * KotlinType, and getArgumentCountFor on a TypeArgumentListMarker.
     */
    int getParameterCount(TypeConstructor constructor);

    KotlinType getCapturedLowerBound(DefinitelyNotNullTypeMarker receiver);

    List getTypeParametersOf(TypeConstructor type1);

    KotlinType getNotNullable(KotlinType context);

    CaptureStatus getCaptureStatus(DefinitelyNotNullTypeMarker receiver);

    Collection getSupertypesOf(SimpleTypeMarkerBase variable);

    TypeArgumentMarker getArgumentOrNullAt(KotlinType x, int i);

    boolean isFreshCaptured(DefinitelyNotNullTypeMarker receiver);

    boolean isClassType(KotlinType kotlinType);

    boolean isFunctionType(KotlinType kotlinType);

    CapturedTypeMarker asFlexibleTypeBound(SimpleTypeMarkerBase x);

    boolean isTypeParameterConstructor(TypeConstructor typeParameterElemSuperConsumer);

    int getArgumentCount(KotlinType kotlinType);

    TypeArgumentMarker getCapturedArgument(FlexibleTypeMarker flexibleType);

    FlexibleTypeMarker asFlexibleTypeOf(DefinitelyNotNullTypeMarker definitelyNotNullTypeMarker);

    SimpleTypeMarkerBase getTypeWithoutFlexible(KotlinType x);

    /**
     * Pairs with getArgumentByIndex on the same TypeArgumentListMarker, such as one returned by
     * getCapturedTypeArguments.
     */
    int getArgumentCountFor(TypeArgumentListMarker tlm);

    KotlinType withFlexibility(KotlinType x, boolean actualNullability);

    TypeArgumentMarker getArgumentByIndex(TypeArgumentListMarker tlm, int i) ;

    boolean isSingleClassifierType(KotlinType context);

    boolean isInlineClassConstructor(TypeConstructor constructor);

    boolean isCapturedTypeConstructor(TypeConstructor xd);
}
