/*
 * Holds two independent boolean flags as LiveData. Callers write them through setFirst and
 * setSecond and observe them read-only through the getters.
 */
package unnamed

import androidx.lifecycle.LiveData
import org.koin.core.component.KoinComponent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class BooleanStateViewModel : ViewModel(), KoinComponent {

    private val mutableFirst = MutableLiveData<Boolean>()
    private val first : LiveData<Boolean> = mutableFirst
    private val mutableSecond = MutableLiveData<Boolean>()
    private val second : LiveData<Boolean> = mutableSecond
    /**
     * Assigning value sets it synchronously, so this must be called on the main thread.
     */
    fun setFirst(b: Boolean) { mutableFirst.value = b }
    fun getFirst() : LiveData<Boolean> = first

    fun setSecond(b: Boolean) { mutableSecond.value = b }
    fun getSecond() : LiveData<Boolean> = second

}
