/*
 * Registers under the fixed identifier CARD_PROVIDER_MODULE and returns the same ServiceFactory,
 * built once, from every getModule call.
 */
package unnamed

class CardProviderModule : ModuleProvider {
    private val moduleName = "CARD_PROVIDER_MODULE"
    private val cardProvider = ServiceFactory()

    override fun getIdentifier(): String {
        return moduleName
    }

    override fun getModule(): HomeCardDependencies {
        return cardProvider
    }

}
