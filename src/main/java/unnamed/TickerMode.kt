/*
 * Lists two ticker scheduling modes, behind the obsolete-coroutines API opt-in.
 */
package unnamed

import kotlinx.coroutines.ObsoleteCoroutinesApi

@ObsoleteCoroutinesApi
enum class TickerMode {

    FIXED_PERIOD,

    FIXED_DELAY
}
