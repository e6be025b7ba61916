/*
 * Serves a spotlight service factory, created once per module instance, as home card dependencies
 * under a fixed identifier string.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class SpotlightModule : ModuleProvider {
    override fun getModule(): HomeCardDependencies = provider
    private val moduleName = "SPOTLIGHT_PROVIDER_MODULE"
    private val provider: HomeCardDependencies = SpotlightServiceFactory()

    override fun getIdentifier() = moduleName
}
