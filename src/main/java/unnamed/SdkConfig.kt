package unnamed

/** The SDK's build settings (what its generated build config held): a release build. */
object SdkConfig {
    @JvmField
    val DEBUG = false
}
