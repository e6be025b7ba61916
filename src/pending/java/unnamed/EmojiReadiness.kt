/*
 * Supplies an observable flag that turns true once EmojiCompat has loaded. The holder is cached in
 * readyState, built at construction if EmojiCompat is configured and otherwise on the first
 * observeEnabled call after configuration. Until then InstanceHolder3.instance is returned and not
 * cached.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat

class EmojiReadiness : EnabledProvider {

    private var readyState: ValueHolder4<Boolean>? =
        if (EmojiCompat.isConfigured()) createReadyState() else null

    override fun observeEnabled(): ValueHolder4<Boolean> {
        return readyState ?: if (EmojiCompat.isConfigured()) {
            createReadyState().also { readyState = it }
        } else {
            InstanceHolder3.instance
        }
    }

    private fun createReadyState(): ValueHolder4<Boolean> {
        val emojiCompat = EmojiCompat.get()

        // If loading already succeeded, a fixed true holder is returned. Otherwise a Compose state
        // starts false and the callback sets it true so current observers update, while later
        // calls get a fixed holder.
        return if (emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            BooleanValue(true)
        } else {
            val readyState = mutableStateOf(false)
            emojiCompat.registerInitCallback(object : EmojiCompat.InitCallback() {
                override fun onInitialized() {
                    readyState.value = true
                    this@EmojiReadiness.readyState = BooleanValue(true)
                }

                // After a failure, later calls get InstanceHolder3.instance, and the pending state
                // stays false.
                override fun onFailed(throwable: Throwable?) {
                    this@EmojiReadiness.readyState = InstanceHolder3.instance
                }
            })
            readyState
        }
    }
}
