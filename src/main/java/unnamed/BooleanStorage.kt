/*
 * Contract for storing, reading and clearing boolean values under string keys.
 */
package unnamed

interface BooleanStorage {
    fun putBoolean(key: String, value: Boolean)
    fun getBoolean(key: String): Boolean
    fun clear()
}
