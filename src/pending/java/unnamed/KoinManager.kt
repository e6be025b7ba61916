package unnamed

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.dsl.KoinAppDeclaration

/**
 * Manager for Koin initialization.
 * Handles the creation of the Koin instance.
 */
object KoinManager : KoinStarter2 {
    private lateinit var koinApplication: KoinApplication
    private lateinit var koin: Koin

    /**
     * Locked so two concurrent starts cannot both pass the already-started check.
     */
    override fun startKoin(
        appDeclaration: KoinAppDeclaration,
    ): KoinApplication = synchronized(this) {
        // Koin is registered before the declaration runs. Eager instances are created last, once
        // all modules are loaded.
        KoinApplication.init().also {
            this.startKoin(it)
            appDeclaration(it)
            it.createEagerInstances()
        }
    }

    /**
     * Starts a given Koin instance.
     * @param koinApplication KoinApplication instance
     */
    private fun startKoin(koinApplication: KoinApplication) {
        // A second start throws instead of replacing the running Koin.
        if (::koin.isInitialized) {
            throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        }
        this.koinApplication = koinApplication
        koin = koinApplication.koin
    }

    /**
     * Returns the Koin instance.
     * @return Koin instance
     */
    override fun get(): Koin =
        if (::koin.isInitialized) {
            koin
        } else {
            error("KoinApplication has not been started")
        }
}
