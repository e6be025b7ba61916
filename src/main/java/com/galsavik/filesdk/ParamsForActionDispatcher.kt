/*
 * Supplies the action dispatcher's Koin parameters, which hold just the FilesContainer object.
 */
package com.galsavik.filesdk

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

object ParamsForActionDispatcher : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder { return parametersOf(FilesContainer) }
}
