package unnamed

/**
 * The contact services' module: CallRequests naming "CONTACT_MODULE" (contact backup, restore and
 * sync) are looked up in ContactServiceFactory.
 */
class SyncModule : ModuleProvider {
    private val moduleName = "CONTACT_MODULE"

    private val provider: HomeCardDependencies = ContactServiceFactory()

    override fun getIdentifier(): String = moduleName

    override fun getModule(): HomeCardDependencies = provider
}
