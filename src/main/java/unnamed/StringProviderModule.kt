/*
 * Supplies a module under a fixed identifier. getModule returns the same ServiceProviderFactory,
 * created once per instance, on each call.
 */
package unnamed

class StringProviderModule : ModuleProvider {

    private val moduleName = "STRING_PROVIDER_MODULE"
    private val registry2: HomeCardDependencies = ServiceProviderFactory()

    override fun getModule(): HomeCardDependencies {
        return registry2
    }

    override fun getIdentifier(): String {
        return moduleName
    }
}
