package unnamed

/**
 * The X-App-Secret header value: the app secret the app configured (JioApiBuilder.setAppSecret,
 * kept in DriveConstants.appUuid), sent as it is.
 */
object SecretGenerator {
    @JvmStatic
    fun generate(appSecret: String?): String = appSecret ?: ""
}
