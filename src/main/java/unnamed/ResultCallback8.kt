/*
 * A callback, usable as a lambda, that receives a task id and its state string.
 */
package unnamed

public fun interface ResultCallback8 {
    public fun onResult(taskId: String, state: String)
}
