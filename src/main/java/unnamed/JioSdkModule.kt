package unnamed

class JioSdkModule : ModuleProvider {

    private val identifier: String = "JIO_SDK_MODULE"

    private val module: HomeCardDependencies

    init {
        // Assigned once here; every JioSdkModule gets its own JioSdkServiceFactory instance.
        module = JioSdkServiceFactory()
    }

    override fun getIdentifier(): String = identifier

    override fun getModule(): HomeCardDependencies = module
}
