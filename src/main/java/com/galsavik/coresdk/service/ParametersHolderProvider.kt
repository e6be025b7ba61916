/*
 * Supplies this helper object as the Koin parameter used when resolving its injected Context.
 */
package com.galsavik.coresdk.service

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

object ParametersHolderProvider: () -> ParametersHolder{
    override fun invoke(): ParametersHolder = parametersOf(JioAudioPlayerHelper)

}
