/*
 * Resolves the StringRepository from Koin each time it is invoked, so it can serve as the
 * initializer of a lazy injection.
 */
package com.galsavik.coresdk.service

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.internal.Lambda
import org.koin.core.annotation.KoinInternalApi
import unnamed.ScopeProvider
import unnamed.StringRepository

@OptIn(KoinInternalApi::class)
class StringProviderLookup(
    private val inject: KoinComponent, private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // ScopeProvider components resolve from their own scope; any other component uses the Koin
        // root scope.
        val rootScope = if (inject is ScopeProvider) inject.scope else inject.getKoin().scopeRegistry.rootScope
        return rootScope.get(StringRepository::class, qualifier, parameters)
    }
}
