/*
 * Provides a Context from Koin each time it is invoked. A KoinScopeComponent uses its own scope;
 * any other component uses the root scope. The lookup uses the stored qualifier and parameters.
 */
@file:OptIn(KoinInternalApi::class)

package com.vallelia.jio.jiosdk.contact

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi

internal class InjectLambda(
        private val thisInject: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> Context {

    override fun invoke(): Context {
        val scope = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        // Each call makes a fresh lookup. If no matching Context definition exists, Koin throws.
        return scope.get<Context>(Context::class, qualifier, parameters)
    }

}
