/*
 * Country code with an optional flag, defaulting to an empty code and a null flag, and compared by
 * field values.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
class Country(
    val code: String = "",
    val flag: String? = null
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Country) return false

        if (code != other.code) return false
        if (flag != other.flag) return false

        return true
    }

    /**
     * Mixes the same two fields that equals compares, with a null flag counting as 0, so equal
     * countries hash equally.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + (flag?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Country(code=$code, flag=$flag)"
    }
}
