/*
 * Holds one mutable Long that starts at zero; @JvmField exposes it to Java as a plain field.
 */
package unnamed

class TimestampedValue {
    @JvmField
    var value: Long = 0
}
