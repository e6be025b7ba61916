package unnamed

class JioSdkModule : ModuleProvider {

    private val identifier: String = "JIO_SDK_MODULE"

    private val module: HomeCardDependencies

    init {
        // Assigned once here; every JioSdkModule gets its own ServiceFactoryImpl2 instance.
        module = ServiceFactoryImpl2()
    }

    override fun getIdentifier(): String = identifier

    override fun getModule(): HomeCardDependencies = module
}
