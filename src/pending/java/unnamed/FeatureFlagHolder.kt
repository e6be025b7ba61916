/*
 * Singleton forwarding observeEnabled to a replaceable delegate, defaulting to EmojiReadiness.
 */
package unnamed

object FeatureFlagHolder : EnabledProvider {
    var delegate: EnabledProvider = EmojiReadiness()

    override fun observeEnabled(): ValueHolder4<Boolean> = delegate.observeEnabled()
}
