/*
 * Represents a reflective generic array type that wraps one element type. It equals any
 * GenericArrayType whose component type is equal, hashes by that component, and is named as the
 * element type's name followed by "[]".
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

import kotlin.ExperimentalStdlibApi
import kotlin.reflect.typeToString

/**
 * Implementation of [java.lang.reflect.GenericArrayType].
 */
@ExperimentalStdlibApi
class GenericArrayTypeImpl(private val elementType: Type) : GenericArrayType, Type {
    override fun getGenericComponentType(): Type = elementType


    override fun equals(other: Any?): Boolean {
        return other is GenericArrayType && genericComponentType == (other as GenericArrayType).genericComponentType
    }


    override fun hashCode(): Int {
        return genericComponentType.hashCode()
    }


    override fun getTypeName(): String {
        return typeToString(elementType) + "[]"
    }


    override fun toString(): String {
        return typeName
    }
}
