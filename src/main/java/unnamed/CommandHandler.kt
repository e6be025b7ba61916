/*
 * A single-method callback that receives a BandwidthQuality; callers can pass it as a lambda.
 */
package unnamed

fun interface CommandHandler {
    fun handle(signalQuality: BandwidthQuality)
}
