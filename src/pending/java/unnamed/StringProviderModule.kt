package unnamed

class StringProviderModule : ModuleResolver {

    private val moduleName = "STRING_PROVIDER_MODULE"
    private val registry2: IdentifierLookup = ServiceProviderFactory()

    /**
     * Returns the same instance on every call for this module.
     */
    override fun getModule(): IdentifierLookup {
        return registry2
    }

    override fun getIdentifier(): String {
        return moduleName
    }
}
