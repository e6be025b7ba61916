/*
 * Exposes home card dependencies as a module under a fixed identifier.
 */
package unnamed

class HomeCardProviderModule : ModuleProvider {

    private val identifier: String = "HOMECARD_PROVIDER_MODULE"
    /**
     * Created once per module, so every getModule call returns this same instance.
     */
    private val provider: HomeCardDependencies = HomeCardDependenciesImpl()
    override fun getIdentifier(): String {
        return identifier
    }

    override fun getModule(): HomeCardDependencies {
        return provider
    }
}
