/*
 * Declares a lock whose acquire suspends the caller, while release does not.
 */
package unnamed

public interface ResourceLock {

  public suspend fun acquire()

  public fun release()
}
