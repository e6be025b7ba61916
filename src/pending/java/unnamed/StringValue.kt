/*
 * Wraps a fixed string as a ValueProvider. Its equality and hash code depend only on that string,
 * and toString returns the string without quotes.
 */
package unnamed

public class StringValue(
    private val value: String
    ) : ValueProvider {
    override fun getValue(): String {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValue) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
