/*
 * Extends Invocation with a getter for a reflected Java Type, which may be null.
 */
package unnamed

import java.lang.reflect.Type

import kotlin.SinceKotlin

@SinceKotlin("1.4")
interface JavaTypeProvider : Invocation {
    fun getJavaType(): Type?
}
