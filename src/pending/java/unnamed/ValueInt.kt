package unnamed

/**
 * সংখ্যার জন্য একটি ভ্যালু ক্লাস, নেগেটিভ ভ্যালু সমর্থন করে।
 **/
@JvmInline
value class ValueInt(val value: Int) {
    companion object {

        /**
         * These are getters, so every read goes to ValueIntLimits instead of keeping a copy.
         */
        val minValue get() = ValueIntLimits.min
        val maxValue get() = ValueIntLimits.max
    }
}
