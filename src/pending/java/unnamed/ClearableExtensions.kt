/*
 * Gives Clearable a dispatch extension that only calls clear on the receiver.
 */
package unnamed

fun Clearable.dispatch() {
  clear()
}
