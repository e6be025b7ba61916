package unnamed

import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.module.KoinApplicationDslMarker

/**
 * Koin starting point
 * Initialize a KoinApplication with given AppDeclaration
 *
 * @param appDeclaration - Koin application definition
 *
 * @return KoinApplication instance
 */
@KoinApplicationDslMarker
fun startKoin(appDeclaration: (KoinApplication.() -> Unit)?): KoinApplication {
    val koinApplication = KoinApplication.init()
    GlobalContext.startKoin(koinApplication)
    // A null declaration starts an application with nothing declared.
    appDeclaration?.invoke(koinApplication)
    // Runs after the declaration so eager definitions it registers get created.
    koinApplication.createEagerInstances()
    return koinApplication
}
