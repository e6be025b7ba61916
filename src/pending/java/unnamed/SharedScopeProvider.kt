/*
 * Creates one locale delegate when the object is initialized and returns that same instance on
 * every getScope call.
 */
package unnamed

internal object SharedScopeProvider {
    private val scope = LocaleDelegateFactory.createLocaleDelegate()

    fun getScope(): LocaleResolver {
        return scope
    }
}
