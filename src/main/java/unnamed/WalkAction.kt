package unnamed

import kotlin.SinceKotlin
import kotlin.io.path.ExperimentalPathApi

/**
 * Controls how a walk continues.
 */

@ExperimentalPathApi
@SinceKotlin("1.8")
enum class WalkAction {

    /**
     * Skip a subtree.
     */
    SKIP_SUBTREE,

    /**
     * Terminate the walk.
     */
    TERMINATE,
}
