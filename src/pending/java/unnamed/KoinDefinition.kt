/*
 * Pairs a Koin module with the instance factory it declared.
 */
package unnamed

import org.koin.core.instance.InstanceFactory
import org.koin.core.module.KoinDslMarker
import org.koin.core.module.Module

@KoinDslMarker
data class KoinDefinition<out R>(
    val module: Module,
    val factory: InstanceFactory<R>
)
