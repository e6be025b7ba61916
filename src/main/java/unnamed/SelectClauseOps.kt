/*
 * Groups three function values and an initial state object for a coroutine select clause. Only the
 * cancellation function is nullable, and it produces a Throwable handler.
 */
package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectInstance

@InternalCoroutinesApi
interface SelectClauseOps {
    val registrationFunction: Function3<Any, SelectInstance<*>, Any?, UnitResult>
    val cancellationFunction: Function3<SelectInstance<*>, Any?, Any?, Function1<Throwable, UnitResult>>?
    val processResultFunction: Function3<Any, Any?, Any?, Any?>
    val initialState: Any
}
