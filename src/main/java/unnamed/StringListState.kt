/*
 * Holds a mutable list of strings and a selected value, exposed as public Java fields.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import kotlin.jvm.JvmField

@StabilityInferred(parameters = 0)
class StringListState : PlayerSource {
    @JvmField
    var values = ArrayList<String?>()

    @JvmField
    var selected: String? = null
}
