/*
 * Process-wide event bus that fans published Events out to registered BaseRepository handlers.
 * publish emits into a shared flow. The coroutine started by startCollector maps each event type,
 * and for sync events each SyncMode, to one handler method, which it calls on every handler in
 * priority order. startCollector must be running before events are published, because the flow
 * keeps no replay.
 */
package com.vallelia.jio.jiosdk.eventobserver

import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import unnamed.BaseRepository
import unnamed.LogUtils
import unnamed.CardAction
import unnamed.SyncMode
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.CopyOnWriteArrayList

object EventController {
    /**
     * No replay or buffer: emit waits until every active collector takes the value, and with no
     * collector the event is lost.
     */
    internal val events = MutableSharedFlow<Event>()
    val sharedEvents = events.asSharedFlow()
    private val scope = CoroutineScope(Dispatchers.Default)
    internal val lstHandler = CopyOnWriteArrayList<BaseRepository>()

    fun addEventHandler(handler: BaseRepository) {
        lstHandler.add(handler)

        // Re-sorted ascending by priority.value after each add, so lower values are dispatched
        // first; the copy-on-write list lets the collector iterate while handlers are added or
        // removed.
        if (lstHandler.size > 1) {
            lstHandler.sortBy {
                it.priority.value
            }
        }
        JioLog.d("EventController", "${lstHandler}")
    }


    fun publish(event: Event) {
        JioLog.d("EventController", "triggered $event")
        // UNDISPATCHED runs the coroutine on the caller's thread up to its first suspension, so
        // emit starts before publish returns.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            events.emit(event)
        }
    }

    fun removeEventHandler(handler: BaseRepository) {
        lstHandler.remove(handler)
    }

    /**
     * Each call starts another collector, so calling it twice dispatches every event twice.
     */
    fun startCollector() {
        scope.launch {
            LogUtils.debug("EventController", "Observer Started!!")
            // collectLatest cancels the handling of an event when a newer one arrives, at the
            // handling's next suspension point.
            sharedEvents.collectLatest {
                when (it) {
                    is Event.ClearEvent -> {
                        lstHandler.forEach { handler ->
                            handler.clearData()
                        }
                    }
                    is Event.CardEvent<*> -> {
                        // Only SHOW_CARD triggers showUI; other card types are ignored.
                        if (it.type is CardAction) {
                            if ((it.type) == CardAction.SHOW_CARD) {
                                lstHandler.forEach { handler ->
                                    handler.showUI()
                                }
                            }
                        }
                    }
                    is Event.InitEvent<*> -> {
                        // Init events need no handling here
                    }
                    is Event.SyncEvent<*> -> {
                        when (it.data) {
                            SyncMode.NORMAL -> {
                                lstHandler.forEach { handler ->
                                    handler.sync()
                                }
                            }
                            SyncMode.FORCED -> {
                                lstHandler.forEach { handler ->
                                    handler.forcedSync()
                                }
                            }
                            SyncMode.PREFETCH -> {
                                lstHandler.forEach { handler ->
                                    handler.preFetchData()
                                }
                            }
                            SyncMode.FORCED_SPOTLIGHT_SYNC -> {
                                lstHandler.forEach { handler ->
                                    handler.forcedSyncSpotlight()
                                }
                            }
                            SyncMode.ON_NOTIFICATION_SPOTLIGHT_SYNC -> {
                                // Handlers are called only when eventData is a String; any other
                                // payload, including null, is skipped.
                                lstHandler.forEach { handler ->
                                    when (it.eventData) {
                                        is String -> {
                                            handler.syncSpotlightsFromNotification(it.eventData)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
