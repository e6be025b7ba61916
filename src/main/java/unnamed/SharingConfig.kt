package unnamed

/**
 * Build configuration of the SDK: which server environment the build talks to and which optional
 * behaviours it has. This build is not a production one, so certificate pinning is off and
 * the base URLs come from the stored settings (see AppUrls), which may point at this machine.
 */
object SharingConfig {
    @JvmField
    var IS_PROD = false

    @JvmField
    var IS_PRE_PROD = false

    @JvmField
    var IS_REPLICA = false

    @JvmField
    var isProd = false

    @JvmField
    var IS_CERT_ENABLED = false

    @JvmField
    var sslPinning = false

    @JvmField
    var IS_SETTING_SHARING_ENABLED = true

    @JvmField
    var IS_DISTRIBUTION_SDK = false

    @JvmField
    var isFixedMenuDisable = false

    @JvmField
    var isDisabled = false

    @JvmField
    var defaultFlag: Boolean? = false
}
