/*
 * Backs kotlin.random with a java.util.Random kept per thread. ThreadLocal creates a fresh Random
 * the first time each thread asks for one.
 */
package unnamed

import java.util.Random
import kotlin.random.AbstractPlatformRandom

internal class ThreadLocalPlatformRandom: AbstractPlatformRandom() {

    class RandomHolder : ThreadLocal<java.util.Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }

    private val threadLocal = RandomHolder()

    /**
     * The lookup runs on every read, so the calling thread determines which instance is returned.
     */
    override val impl: java.util.Random
        get() = threadLocal.get()
}
