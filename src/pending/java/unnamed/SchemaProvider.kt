/*
 * Holds provider, built by defaultValueOf from a lambda that yields a null RunnableDirection.
 */
package unnamed

object SchemaProvider {
    val provider = defaultValueOf<RunnableDirection?> {
        null
    }
}
