/*
 * Sealed set of events published through EventController: a clear signal, init data, a sync
 * request carrying a SyncMode with an optional payload, and a card action with its payload.
 */
package com.vallelia.jio.jiosdk.eventobserver

import unnamed.SyncMode

sealed class Event {
    object ClearEvent : Event()

    data class InitEvent<T>(val data: T?) : Event() {
        override fun toString() = "Init(data=$data)"
    }

    data class SyncEvent<T>(val data: SyncMode, val eventData: T? = null) : Event() {
        override fun toString() = "Sync(data=$data, eventData=$eventData)"
    }

    data class CardEvent<T>(val type: T?, val eventData: T?) : Event() {
        override fun toString() = "Event(type=$type, eventData=$eventData)"
    }
}
