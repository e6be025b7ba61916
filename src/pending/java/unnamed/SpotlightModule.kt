package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class SpotlightModule : ModuleProvider {
    override val module: IdentifierLookup
        get() = provider
    private val moduleName = "SPOTLIGHT_PROVIDER_MODULE"
    /**
     * Created once per module, so every read of module shares this instance.
     */
    private val provider: IdentifierLookup = SpotlightServiceFactory()

    override fun getIdentifier() = moduleName
}
