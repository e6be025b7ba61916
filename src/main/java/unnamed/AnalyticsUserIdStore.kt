/*
 * Reads a user id once from the default shared preferences and hands it out under a read-write
 * lock. The volatile isLoaded flag is checked outside the lock and again under the write lock, so
 * the load runs only once. getUserId loads on the calling thread if nothing has loaded yet, and
 * loadUserIdAsync queues the load on the analytics executor.
 */
package unnamed

import android.preference.PreferenceManager
import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.appevents.InternalAppEventsLogger
import java.util.concurrent.locks.ReentrantReadWriteLock

object AnalyticsUserIdStore {
    private val TAG: String = AnalyticsUserIdStore::class.java.simpleName

    private var userId: String? = null
    private val lock = ReentrantReadWriteLock()

    @Volatile
    private var isLoaded = false

    @JvmStatic
    fun getUserId(): String? {
        if (!isLoaded) {
            Log.w(TAG, "initStore should have been called before calling setUserID")
            loadUserIdFromPrefs()
        }

        lock.readLock().lock()
        try {
            return userId
        } finally {
            lock.readLock().unlock()
        }
    }

    @JvmStatic
    fun loadUserIdAsync() {
        if (isLoaded) {
            return
        }

        InternalAppEventsLogger.getAnalyticsExecutor().execute(Runnable { this.loadUserId() })
    }

    fun loadUserId() {
        loadUserIdFromPrefs()
    }

    fun loadUserIdFromPrefs() {
        if (isLoaded) {
            return
        }

        lock.writeLock().lock()
        try {
            // Rechecked because several threads can pass the unlocked test before one takes the
            // lock. A missing key leaves userId null.
            if (!isLoaded) {
                val prefs = PreferenceManager.getDefaultSharedPreferences(
                    FacebookSdk.getApplicationContext()
                )
                userId = prefs.getString("com.facebook.appevents.AnalyticsUserIDStore.userID", null)
                isLoaded = true
            }
        } finally {
            lock.writeLock().unlock()
        }
    }

}
