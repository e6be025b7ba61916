/*
 * Sets a Boolean StateHolder's value to false, whatever it held before.
 */
package unnamed

fun StateHolder<Boolean>.resetToFalse() {
    this.value = false
}
