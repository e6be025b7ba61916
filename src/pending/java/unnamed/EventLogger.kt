package unnamed

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.appevents.AppEventsLoggerImpl

/**
 * Wraps one AppEventsLoggerImpl per instance; the constructor is private, so callers obtain
 * instances through newLogger.
 */
class EventLogger private constructor(
    context: Context,
    applicationId: String?,
    accessToken: AccessToken?
) {
    /**
     * Assigned only by the init block at the end of the class, before any method can be called.
     */
    private val logger: AppEventsLoggerImpl
    fun flush() {
        logger.m()
    }

    fun logEvent(eventName: String?, parameters: Bundle?) {
        logger.p(eventName, parameters)
    }

    enum class FlushBehavior {
        AUTO, EXPLICIT_ONLY
    }

    companion object {
        val TAG = EventLogger::class.java.canonicalName

        /**
         * Notifies the events system that the app has launched.
         *
         * @param application   the Application object
         * @param applicationId the application ID, or null
         */
        @JvmStatic
        fun activateApp(application: Application, applicationId: String?) {
            // Static and not tied to any EventLogger instance, so it can run before newLogger is
            // called.
            AppEventsLoggerImpl.activateApp(application, applicationId)
        }

        /**
         * Returns a GUID identifying this app/device/user.
         *
         * @param context The context
         * @return An GUID
         */
        @JvmStatic
        fun getAnonymousAppDeviceGuid(context: Context): String {
            return AppEventsLoggerImpl.getAnonymousAppDeviceGUID(context)
        }

        /**
         * Returns the global behavior for flushing any queued events
         *
         * @return AUTO, EXPLICIT_ONLY or null
         */
        @JvmStatic
        fun getFlushBehavior(): FlushBehavior? {
            return AppEventsLoggerImpl.getFlushBehavior()
        }

        /**
         * Returns the user id if it exists
         *
         * @return Current user id, or null
         */
        @JvmStatic
        fun getUserId(): String? {
            // Read from AnalyticsUserIdStore, not from AppEventsLoggerImpl; null when no user id
            // is stored.
            return AnalyticsUserIdStore.getUserId()
        }

        /**
         * Initializes the event logging library.
         *
         * @param context       the Context the application is running in.
         * @param applicationId the application ID, or null
         */
        @JvmStatic
        fun initialize(context: Context, applicationId: String?) {
            AppEventsLoggerImpl.initializeLib(context, applicationId)
        }

        /**
         * Builds a new EventLogger without an explicit application ID or access token.
         *
         * @param context Context used to access preferences for the application.
         * @return the EventLogger
         */
        @JvmStatic
        fun newLogger(context: Context): EventLogger {
            // Passes null for both the application ID and the access token; the casts only fix the
            // argument types.
            return EventLogger(
                context,
                null as String?,
                null as AccessToken?
            )
        }

        /**
         * Notifies the events system that the app context has stopped.
         */
        @JvmStatic
        fun onAppContextStop() {
            AppEventsLoggerImpl.onContextStop()
        }
    }

    init {
        logger = AppEventsLoggerImpl(context, applicationId, accessToken)
    }
}
