@file:OptIn(KoinInternalApi::class)

package com.valrerio.ui.viewmodel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.annotation.KoinInternalApi
import unnamed.StringRepository

/*
 * Resolves the SdkWrapperType instance for a Koin inject: from the component's own scope
 * when it has one, otherwise from the root scope.
 * */
internal class InjectSdkWrapperLambda(
    private val owner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): () -> StringRepository {
    /**
     * Resolves on every call, and a null qualifier selects the unqualified SdkWrapperType
     * definition.
     */
    override fun invoke(): StringRepository {
        // A scope component resolves from its own scope so scoped definitions are found. If the
        // chosen scope has no matching definition, Koin throws instead of returning null.
        return  if (owner is KoinScopeComponent) owner.scope.get(
            clazz = StringRepository::class,
            qualifier = qualifier,
            parameters = parameters,
        ) else
            owner.getKoin().scopeRegistry.rootScope.get(
                clazz = StringRepository::class,
                qualifier = qualifier,
                parameters = parameters,
            )
    }
}
