/*
 * Extends StatefulHolder with a way to build a context around an overwriting element and a way to
 * get a shared view; every use requires opting in to both annotations.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi

@DelicateCoroutinesApi
@ExperimentalCoroutinesApi
interface ShareableStateFlow<S> : StatefulHolder<S> {
    fun withElement(overwritingElement: CoroutineContext.Element): CoroutineContext

    fun asShared(): ShareableStateFlow<S>
}
