/*
 * Resolves VisibilityFlags from Koin on each invocation, acting as a zero-argument lambda that a
 * lazy delegate can call.
 */
package com.galsavik.coresdk.service

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.internal.Lambda
import org.koin.core.annotation.KoinInternalApi
import unnamed.ScopeProvider
import unnamed.VisibilityFlags

@OptIn(KoinInternalApi::class)
class VisibilityFlagsLookup(
    private val inject: KoinComponent, private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // The qualifier and parameters pass straight to Koin; the scope is the component's own
        // when it is a ScopeProvider, otherwise the root scope.
        val rootScope = if (inject is ScopeProvider) inject.scope else inject.getKoin().scopeRegistry.rootScope
        return rootScope.get(VisibilityFlags::class, qualifier, parameters)
    }
}
