/*
 * Lets callers on any thread put actions in a bounded queue, which one background worker drains in
 * order, dispatching each action to the store.
 */
package unnamed

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.meldevan.Store
import org.meldevan.Action

/**
 * Queues actions and dispatches them to the store one by one on a single background thread.
 */
class StoreDispatcher<T : StoreState>(
    val store: Store<T>
) : ActionDispatcher {

    /**
     * The queue holds at most 100 pending actions, and dispatch blocks while it is full.
     */
    val actionQueue: BlockingQueue<Action> = ArrayBlockingQueue(100)

    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        executor.execute {
            while (true) {
                // take blocks until an action arrives; if one dispatch throws, the exception is
                // printed and the loop goes on.
                val take = actionQueue.take()
                try {
                    store.dispatch(action = take)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun dispatch(action: Action) {
        try {
            actionQueue.put(action)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
