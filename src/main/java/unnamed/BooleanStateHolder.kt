/*
 * Keeps three Compose boolean states in a ViewModel: enabled and visible start true, and expanded
 * starts false. The getters return the same state instances, so values written through them
 * persist in this holder.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import javax.inject.Inject
import androidx.lifecycle.ViewModel

class BooleanStateHolder @Inject constructor() : ViewModel() {

    var enabledState: MutableState<Boolean> = mutableStateOf(true)
    private val visibleState = mutableStateOf(true)
    private val expandedState = mutableStateOf(false)

    fun getVisibleState(): MutableState<Boolean> = visibleState
    fun getExpandedState(): MutableState<Boolean> = expandedState
}
