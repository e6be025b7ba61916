/*
 * Koin helpers that get or create, close, or lazily fetch a Service's scope; each requires the
 * Service to implement AndroidScopeComponent and throws IllegalStateException otherwise.
 */
package unnamed

import android.app.Service
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.scope.Scope

/**
 * Retrieve or create the [Scope] of this [Service]
 */
fun Service.getScope() = if (this is AndroidScopeComponent) {
    val androidContext = getKoin()
    // Reuses an existing scope for scopeId before creating one bound to this Service.
    androidContext.getScopeOrNull(scopeId) ?: androidContext.createScope(scopeId, scopeName, this)
} else {
    throw IllegalStateException("Service should implement AndroidScopeComponent")
}

fun Service.closeScope() = if (this is AndroidScopeComponent) {
    scope.close()
} else {
    throw IllegalStateException("Service should implement AndroidScopeComponent")
}

fun Service.scopeLazy(): Lazy<Scope> = lazy { getScope() }
