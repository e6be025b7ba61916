package unnamed

import android.os.Bundle
import androidx.annotation.IdRes
import kotlin.jvm.JvmOverloads

/**
 * A destination ID together with optional navigation options and default arguments.
 */
class NavigationRequest @JvmOverloads constructor(
    /**
     * The destination ID of the navigation request.
     */
    @IdRes val destinationId: Int,
    /**
     * The navigation options associated with this navigation request.
     */
    var navOptions: NavigationOptions? = null,
    /**
     * Default arguments for this navigation request.
     */
    var defaultArguments: Bundle? = null
)
