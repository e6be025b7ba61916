/*
 * Supplies the Koin parameters, holding the PFSession object, that PFSession passes when it
 * injects its Context.
 */
package com.vallelia.jio.jiosdk.model

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal object PFSessionParametersProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(PFSession)
    }
}
