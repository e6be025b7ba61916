/*
 * Lets implementers reach the Koin container from the platform's default global context, looked up
 * again on each access.
 */
package unnamed

import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.mp.KoinPlatformTools

interface KoinComponent {
    @OptIn(KoinInternalApi::class)
    val koin: Koin
        get() = KoinPlatformTools.defaultContext().get()
}
