/*
 * Moves store dispatches onto one background thread. dispatch puts actions into a bounded queue,
 * and a worker loop started in init takes them off and dispatches them in the order they arrived.
 */
package com.galsavik.coresdk.reusable

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executors
import org.meldevan.Store
import unnamed.ActionDispatcher
import org.meldevan.Action
import unnamed.StoreState

class StoreActionDispatcher<T: StoreState>(val store: Store<T>) : ActionDispatcher {

    /**
     * Holds at most 100 pending actions; once it is full, put makes callers wait.
     */
    private val queue = ArrayBlockingQueue<Action>(100)
    private val executorService = Executors.newSingleThreadExecutor()

    init {
        // Queued actions are dispatched one at a time on a single background thread
        executorService.execute {
            while (true)
            {
                val center = queue.take()
                try {
                    // A failing action is only printed, so the loop goes on to serve later
                    // actions.
                    store.dispatch(center)
                }catch (e:Exception)
                {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun dispatch(action: Action) {
        try {
            queue.put(action)
        }catch (e:InterruptedException)
        {
            // Restores the interrupt flag; in this case the action is not queued.
            Thread.currentThread().interrupt()
            e.printStackTrace()
        }catch (e:Exception)
        {
            e.printStackTrace()
        }
    }
}
