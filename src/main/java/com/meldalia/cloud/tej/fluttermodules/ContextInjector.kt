/*
 * Resolves a Context from the held Koin scope on each invoke, using the stored qualifier and the
 * optional parameters supplier.
 */
package com.meldalia.cloud.tej.fluttermodules

import android.content.Context
import kotlin.jvm.functions.Function0
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ContextInjector(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<Any?> {
    /**
     * The injector keeps no instance of its own; every call asks the scope again.
     */
    override fun invoke(): Context = scope.get(Context::class, qualifier, parameters)
}
