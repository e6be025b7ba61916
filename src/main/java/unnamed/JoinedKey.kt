/*
 * Combines two values into one key that is equal to another only when both left and right are
 * equal.
 */
package unnamed

internal class JoinedKey(val left: Any?, val right: Any?) {
    /**
     * Enums hash by ordinal, which stays the same from run to run, unlike their default identity
     * hash.
     */
    fun hashOf(value: Any?) = if (value is Enum<*>) value.ordinal else value.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinedKey) return false
        if (left != other.left) return false
        if (right != other.right) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashOf(left)
        // For example, left with ordinal 2 and right with hash 5 give 31*2+5 = 67.
        result = 31 * result + hashOf(right)
        return result
    }

    override fun toString(): String {
        return "JoinedKey(left=$left, right=$right)"
    }
}
