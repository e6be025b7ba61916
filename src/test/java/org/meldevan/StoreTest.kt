package org.meldevan

import org.junit.Assert.assertEquals
import org.junit.Test

class StoreTest {

    private data class Add(val n: Int) : Action
    private data class Counter(val total: Int, val label: String)

    private fun reducer(action: Action, state: Counter?): Counter =
        (state ?: Counter(0, "")).let { if (action is Add) it.copy(total = it.total + action.n) else it }

    @Test
    fun reducesEachActionAndHandsTheNewStateToSubscribers() {
        val store = Store(reducer = ::reducer, state = Counter(0, "c"))
        val totals = mutableListOf<Int?>()
        val subscriber = object : StoreSubscriber<Int?> {
            override fun newState(state: Int?) {
                totals.add(state)
            }
        }
        store.subscribe(subscriber) { it.select { state -> state.total } }

        store.dispatch(Add(2))
        store.dispatch(Add(3))
        store.unsubscribe(subscriber)
        store.dispatch(Add(4))

        assertEquals(listOf(0, 2, 5), totals)
        assertEquals(9, store.state.total)
    }
}
