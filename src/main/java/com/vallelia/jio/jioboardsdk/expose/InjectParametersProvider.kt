/*
 * Supplies Koin injection parameters that carry the board repository instance.
 */
package com.vallelia.jio.jioboardsdk.expose

import org.koin.core.parameter.ParametersHolder

import unnamed.parametersHolderOf

object InjectParametersProvider: () -> ParametersHolder {
    override fun invoke() = parametersHolderOf(BoardDataRepository)
}
