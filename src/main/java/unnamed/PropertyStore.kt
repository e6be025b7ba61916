/*
 * Declares a typed value lookup keyed by a vector property, with a default of the same type.
 */
package unnamed

import androidx.compose.ui.graphics.vector.VectorProperty

interface PropertyStore {
    fun <T> getValue(property: VectorProperty<T>, defaultValue: T): T
    }
