/*
 * Provides asList overloads that wrap each primitive array kind in its matching iterator type. The
 * overload is chosen by the argument's static array type at compile time.
 */
package unnamed

object ArrayWrappers {
    fun asList(array: BooleanArray): AbstractBooleanIterator {
        return BooleanArrayIterator(array)
    }

    fun asList(array: ByteArray): AbstractByteIterator {
        return ByteArrayIterator(array)
    }

    /**
     * Unlike the other overloads, this one returns CharIterator rather than a type whose name ends
     * in Base.
     */
    fun asList(array: CharArray): CharIterator {
        return CharArrayIterator(array)
    }

    fun asList(array: DoubleArray): DoubleIteratorBase {
        return DoubleArrayIterator(array)
    }

    fun asList(array: FloatArray): FloatIteratorBase {
        return FloatArrayIterator(array)
    }

    fun asList(array: IntArray): IntIteratorBase {
        return IntArrayIterator(array)
    }

    fun asList(array: LongArray): LongIteratorBase {
        return LongArrayIterator(array)
    }

    fun asList(array: ShortArray): ShortIteratorBase {
        return ShortArrayIterator(array)
    }
}
