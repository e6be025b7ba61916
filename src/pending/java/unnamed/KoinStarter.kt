/*
 * Passes the declaration block to the platform's default Koin context and returns the resulting
 * KoinApplication.
 */
package unnamed

import org.koin.core.KoinApplication
import org.koin.core.module.KoinApplicationDslMarker
import org.koin.mp.KoinPlatformTools

@KoinApplicationDslMarker
public fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
    return KoinPlatformTools.defaultContext().a(appDeclaration)
}
