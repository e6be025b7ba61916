package com.meldalia.cloud.tej.fluttermodules

import kotlin.jvm.functions.Function0
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

object ModuleDefinitionParameters : Function0<DefinitionParameters> {
    /**
     * A new parameter set holding only Flutter2FAModule is built on each invocation.
     */
    override fun invoke(): DefinitionParameters = parametersOf(Flutter2FAModule)
}
