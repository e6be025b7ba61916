/*
 * A function type that takes any number of nullable arguments and returns R.
 */
package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.3")
internal interface VarargFunction<out R> : ResultFunction<R>, CallableFunction<R> {
    fun invoke(vararg args: Any?): R
}
