/*
 * Supplies Koin a parameters holder whose single parameter is Flutter2FAModule, built fresh on
 * every invoke.
 */
package com.meldalia.cloud.tej.fluttermodules

import kotlin.jvm.functions.Function0
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

object ModuleParametersHolder : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder = parametersOf(Flutter2FAModule)
}
