/*
 * Maps easing names to strings of four space-separated numbers. The keys easeJoyfulentrance and
 * easeJoyfulexit hold the same strings as easeJoyfulEntrance and easeJoyfulExit, so either
 * spelling finds a value.
 */
package unnamed

import kotlinx.collections.immutable.persistentMapOf

internal object EasingTokens {

    val easings = persistentMapOf(
        "easeRapid" to "0.35 0 0.5 1",
        "easeQuick" to "0.35 0 0.25 1",
        "easeJoyful" to "0.35 1.3 0.3 1",
        "easeEntrance" to "0 0 0.1 1",
        "easeExit" to "0.35 0 0.8 1",
        "easeJoyfulEntrance" to "0.15 1.3 0.3 1",
        "easeJoyfulExit" to "0.7 -0.1 0.6 0.1",
        "easeJoyfulentrance" to "0.15 1.3 0.3 1",
        "easeJoyfulexit" to "0.7 -0.1 0.6 0.1"
    )
}
