/*
 * Object whose create returns a new SyncPayload on each call.
 */
package unnamed

object SessionFactory {
    fun create()=SyncPayload()
}
