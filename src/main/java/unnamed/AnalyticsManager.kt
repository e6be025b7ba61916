/*
 * Declares one method taking an event name and string attributes, both nullable.
 */
package unnamed

interface AnalyticsManager {
    fun logEvent(eventName: String?, attributes: HashMap<String, String>?)
}
