/*
 * A Koin component that exposes one Koin Scope through a property.
 */
package unnamed

import org.koin.core.scope.Scope
import org.koin.core.component.KoinComponent

interface ScopeProvider : KoinComponent {
    val scope: Scope
}
