package unnamed

class HomeCardProviderModule : ModuleResolver {

    private val identifier: String = "HOMECARD_PROVIDER_MODULE"
    /**
     * Created once per module; getModule always returns this same instance.
     */
    private val provider: IdentifierLookup = HomeCardDependenciesImpl()
    override fun getIdentifier(): String {
        return identifier
    }

    override fun getModule(): IdentifierLookup {
        return provider
    }
}
