/*
 * Keeps a process-wide registry from string identifiers to HomeCardDependencies providers.
 * Resolving an identifier returns null when no provider is registered.
 */
package unnamed

internal interface ModuleProvider {
    fun getModule(): HomeCardDependencies
    fun getIdentifier(): String

    companion object {
        private val resolvers = mutableMapOf<String, ModuleProvider>()

        fun resolveModule(moduleIdentifier: String): HomeCardDependencies? {
            return getResolver(moduleIdentifier)?.getModule()
        }

        private fun getResolver(moduleIdentifier: String): ModuleProvider? {
            return resolvers[moduleIdentifier]
        }

        /**
         * A provider registered under an identifier already present replaces the earlier one.
         */
        fun register(moduleResolver: ModuleProvider) {
            resolvers[moduleResolver.getIdentifier()] = moduleResolver
        }
    }
}
