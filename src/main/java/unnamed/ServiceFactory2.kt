/*
 * Contract for factories that build a Guava Service from the full list of factories and expose a
 * priority and an optional name; @Throws declares the reflection exceptions for Java callers.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.InternalCoroutinesApi
import com.google.common.util.concurrent.Service

@InternalCoroutinesApi
interface ServiceFactory2 {
    val priority: Int
    val name: String?

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun createService(allFactories: List<ServiceFactory2>): Service
}
