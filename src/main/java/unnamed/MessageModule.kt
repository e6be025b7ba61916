/*
 * Module provider answering the fixed "MESSAGE_MODULE" identifier with one ServiceFactoryImpl kept
 * per instance.
 */
package unnamed

class MessageModule : ModuleProvider {
    private val moduleName = "MESSAGE_MODULE"

    private val store = ServiceFactoryImpl()

    override fun getIdentifier(): String {
        return moduleName
    }

    override fun getModule(): HomeCardDependencies {
        return store
    }
}
