/*
 * Lists the three scope values a service can be given: Singleton, Factory and Scoped.
 */
package unnamed

enum class ServiceScope {
    Singleton,
    Factory,
    Scoped
}
