/*
 * In-memory store that groups app events into one AppEventAccumulator per access-token/app-id
 * pair. Single events and persisted batches both go through getOrCreateAccumulator. It builds an
 * accumulator lazily from the application context's attribution identifiers and device id. When no
 * identifiers are available, the events are dropped. Every method and the key-set getter lock the
 * store instance.
 */
package unnamed

import com.facebook.FacebookSdk
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.internal.AttributionIdentifiers

internal class AppEventStore {
    private val stateMap = HashMap<AccessTokenAppIdPair, AppEventAccumulator>()

    @Synchronized
    fun addEvent(accessTokenAppIdPair: AccessTokenAppIdPair, appEvent: AppEvent) {
        val accumulator = getOrCreateAccumulator(accessTokenAppIdPair) ?: return
        accumulator.addEvent(appEvent)
    }

    @Synchronized
    fun addPersistedEvents(eventsToPersist: PersistedAppEvents?) {
        // A null batch is ignored.
        if (eventsToPersist == null) {
            return
        }
        for ((key, events) in eventsToPersist.entrySet()) {
            val accumulator = getOrCreateAccumulator(key) ?: continue
            for (appEvent in events) {
                accumulator.addEvent(appEvent)
            }
        }
    }

    @Synchronized
    fun getAccumulator(accessTokenAppIdPair: AccessTokenAppIdPair): AppEventAccumulator? {
        return stateMap[accessTokenAppIdPair]
    }

    @Synchronized
    fun getEventCount(): Int {
        var count = 0
        // Sums the per-accumulator counts, so the total spans every pair.
        for (accumulator in stateMap.values) {
            count += accumulator.getAccumulatedEventCount()
        }
        return count
    }

    @Synchronized
    fun getOrCreateAccumulator(
        accessTokenAppId: AccessTokenAppIdPair
    ):AppEventAccumulator? {
        var accumulator = stateMap[accessTokenAppId]
        if (accumulator == null) {
            val context = FacebookSdk.getApplicationContext()
            val attributionIdentifiers: AttributionIdentifiers? =
                AttributionIdentifiers.getAttributionIdentifiers(context)
            if (attributionIdentifiers != null) {
                accumulator =
                    AppEventAccumulator(attributionIdentifiers, EventLogger.getAppDeviceId(context))
            }
        }
        // Null only when no accumulator existed and attribution identifiers were unavailable;
        // nothing is stored then.
        if (accumulator == null) {
            return null
        }

        // Also re-puts an existing accumulator, which leaves the map unchanged.
        stateMap[accessTokenAppId] = accumulator
        return accumulator
    }

    @get:Synchronized
    val accessTokenAppIdPairs: Set<AccessTokenAppIdPair>
        get() = stateMap.keys
}
