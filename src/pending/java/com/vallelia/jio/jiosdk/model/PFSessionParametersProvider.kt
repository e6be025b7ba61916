package com.vallelia.jio.jiosdk.model

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersHolderOf

internal object PFSessionParametersProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        // Passes the PFSession singleton as the injection parameter for its context.
        return parametersHolderOf(PFSession)
    }
}
