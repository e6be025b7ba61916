/*
 * Maps a LiveData through an arch-core Function by way of a MediatorLiveData. The HIDDEN level
 * blocks new source calls, while JvmName fixes the compiled name as map.
 */
package unnamed

import androidx.annotation.CheckResult
import androidx.annotation.MainThread
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

@Deprecated("Use kotlin functions, instead of outdated arch core Functions",
        level = DeprecationLevel.HIDDEN)
@CheckResult
@MainThread
@JvmName("map")
fun <X, Y> LiveData<X>.map(mapFunction: Function<X, Y?>): LiveData<Y> {
    val result: MediatorLiveData<Y> = MediatorLiveData<Y>()
    // Each value from the source is passed through mapFunction and set on the result, and a null
    // mapped value is emitted as null.
    result.addSource(this) { x -> result.value = mapFunction.apply(x) }
    return result
}
