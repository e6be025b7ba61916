package com.galsavik.coresdk.reusable

import com.galsavik.coresdk.dependencies.containers.scopes.implementation.RoutingSubscriptionMapper
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.RoutingState
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meldevan.Action
import org.meldevan.Store
import org.meldevan.StoreSubscriber
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreActionDispatcherTest {

    private data class Route(val destination: String) : Action

    @Test
    fun dispatchedRoutesReachTheRoutingSubscriberInOrder() {
        val store = Store<RoutingState>({ action, state ->
            if (action is Route) RoutingState(RoutingModelState(RoutingModel(routingDestination = action.destination)))
            else state ?: RoutingState()
        }, RoutingState())
        val seen = CopyOnWriteArrayList<String?>()
        val done = CountDownLatch(3)
        store.subscribe(object : StoreSubscriber<RoutingModelState?> {
            override fun newState(state: RoutingModelState?) {
                seen.add(state?.routingModel?.routingDestination)
                done.countDown()
            }
        }, RoutingSubscriptionMapper)

        val dispatcher = StoreActionDispatcher(store)
        dispatcher.dispatch(Route("files"))
        dispatcher.dispatch(Route("search"))

        assertTrue(done.await(30, TimeUnit.SECONDS))
        assertEquals(listOf("", "files", "search"), seen)
        assertEquals("search", store.state.routingModelState.routingModel.routingDestination)
    }
}
