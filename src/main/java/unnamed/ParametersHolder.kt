/*
 * Builds Koin ParametersHolder values, empty or from vararg values in order, nulls kept.
 */
package unnamed

import org.koin.core.parameter.ParametersHolder

fun emptyParametersHolder(): ParametersHolder = ParametersHolder()

fun parametersHolderOf(vararg parameters: Any?): ParametersHolder =
    ParametersHolder(parameters.toMutableList())
