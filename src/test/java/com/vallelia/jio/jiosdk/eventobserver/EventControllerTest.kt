package com.vallelia.jio.jiosdk.eventobserver

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BaseRepository
import unnamed.Priority
import unnamed.SyncMode

@RunWith(RobolectricTestRunner::class)
class EventControllerTest {

    /** A data module that notes its syncs. */
    private open class Module : BaseRepository {
        val syncs = LinkedBlockingQueue<Unit>()
        override val priority = Priority.LOW
        override fun clearData() {}
        override fun forcedSync() {}
        override fun sync() {
            syncs.add(Unit)
        }
        override fun showUI() {}
    }

    @Test
    fun aModuleAddedWhileASyncIsHandedOutGetsTheNextSync() {
        val late = Module()
        // Its first sync adds another module, as App adds its modules while the start's sync is handed out.
        val first = object : Module() {
            var added = false
            override fun sync() {
                if (!added) EventController.addEventHandler(late)
                added = true
                super.sync()
            }
        }
        EventController.addEventHandler(first)
        EventController.startCollector()
        try {
            // The collector subscribes on a thread of its own; an event sent before is lost, so syncs go out until one arrives.
            while (first.syncs.poll(100, TimeUnit.MILLISECONDS) == null) EventController.publish(Event.SyncEvent<Any>(SyncMode.NORMAL))
            EventController.publish(Event.SyncEvent<Any>(SyncMode.NORMAL))
            assertTrue(late.syncs.poll(10, TimeUnit.SECONDS) != null)
        } finally {
            EventController.removeEventHandler(first)
            EventController.removeEventHandler(late)
        }
    }
}
