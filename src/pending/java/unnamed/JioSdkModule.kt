package unnamed

class JioSdkModule : ModuleProvider {

    override val identifier: String = "JIO_SDK_MODULE"

    override val module: HomeCardDependencies

    init {
        // Assigned once here; every JioSdkModule gets its own ServiceFactoryImpl2 instance.
        module = ServiceFactoryImpl2()
    }
}
