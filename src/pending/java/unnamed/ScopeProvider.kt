package unnamed

import org.koin.core.scope.Scope

/**
 * Implementers expose a Koin scope for resolving their scoped dependencies.
 */
interface ScopeProvider : wd5 {
    val scope: Scope
}
