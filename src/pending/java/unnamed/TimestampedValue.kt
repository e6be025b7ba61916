package unnamed

class TimestampedValue : d84 {
    @JvmField
    var value: Long = 0
}
