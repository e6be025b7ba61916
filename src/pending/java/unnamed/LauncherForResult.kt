/*
 * Wraps a held launcher as a ResultLauncher. launch delegates to it, and contract is read from the
 * value holder on each access, so a replaced contract is seen. Manual unregistration is refused.
 */
package unnamed

import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat

class LauncherForResult<I, O>(
    private val launcher: ActivityLauncherHolder<I>,
    private val currentContract: ValueHolder<ActivityResultContract<I, O>>
) : ResultLauncher<I>() {
    override val contract: ActivityResultContract<I, O>
        get() = currentContract.value

    override fun launch(input: I, options: ActivityOptionsCompat?) =
        launcher.launch(input, options)

    /**
     * Calling this always throws UnsupportedOperationException.
     */
    @Deprecated("Registration is automatically handled by rememberLauncherForActivityResult")
    override fun unregister() =
        throw UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult")
}
