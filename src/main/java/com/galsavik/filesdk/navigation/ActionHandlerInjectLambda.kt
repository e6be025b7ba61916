/*
 * Lazily resolves a StringRepository from Koin, acting as a no-argument function that can be
 * passed wherever a provider is expected.
 */
@file:OptIn(KoinInternalApi::class)

package com.galsavik.filesdk.navigation

import unnamed.StringRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.core.annotation.KoinInternalApi

/**
 * The qualifier and parameters factory are passed through unchanged; each invoke performs a fresh
 * lookup rather than caching the result.
 */
class ActionHandlerInjectLambda(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)? ) : Function0<StringRepository> {

    override fun invoke(): StringRepository {
        // Components with their own scope resolve from it, all others from the root scope
        val scope: Scope = if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope

        return scope.get(StringRepository::class, qualifier, parameters)

    }
}
