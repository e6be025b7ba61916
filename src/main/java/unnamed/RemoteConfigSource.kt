/*
 * Reads remote configuration values by tag, fetches them with a Play services completion listener,
 * and activates fetched values.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener

interface RemoteConfigSource {
	fun getString(tag: String?): String?
	fun getLong(tag: String?): Long
	fun getBoolean(tag: String?): Boolean
	fun fetch(callback: OnCompleteListener<Void>?)
	fun activateFetched()
}
