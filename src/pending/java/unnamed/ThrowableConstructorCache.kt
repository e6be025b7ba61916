/*
 * Caches, for each exception class through ClassValue, the function that createConstructor builds,
 * computing it on the first get for that class.
 */
package unnamed

import kotlinx.coroutines.internal.createConstructor
import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

@IgnoreJRERequirement
internal object ThrowableConstructorCache : ConstructorCache() {
    private val constructorCache = object : ClassValue<(Throwable) -> Throwable?>() {
        @Suppress("UNCHECKED_CAST")
        override fun computeValue(type: Class<*>?): (Throwable) -> Throwable? =
            createConstructor(type as Class<out Throwable>)
    }

    override operator fun get(key: Class<out Throwable>): (Throwable) -> Throwable? =
        constructorCache[key]
}
