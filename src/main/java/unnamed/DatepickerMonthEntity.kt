/*
 * Immutable value holder for one month cell in a date picker, with equality and hashing based on
 * all three fields.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
class JDSDatepickerMonthViewMonthsEntity(
    val name: String = "",
    val selected: Boolean = false,
    val disabled: Boolean = false
) {

    /**
     * Equal only when name, selected and disabled all match, consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JDSDatepickerMonthViewMonthsEntity) return false

        val rt = other as JDSDatepickerMonthViewMonthsEntity
        if (name != rt.name) return false
        if (selected != rt.selected) return false
        if (disabled != rt.disabled) return false
        return true
    }

    /**
     * For a name hash h with selected true and disabled false, the result is (h*31+1)*31.
     */
    override fun hashCode(): Int {
        var i: Int
        i = (name.hashCode()) * 31
        i = (i + ((if (selected) 1 else 0))) * 31
        i = (i + ((if (disabled) 1 else 0)))
        return i
    }

    override fun toString(): String {
        return "JDSDatepickerMonthViewMonthsEntity(name=$name, selected=$selected, disabled=$disabled)"
    }
}
