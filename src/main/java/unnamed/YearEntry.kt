/*
 * Holds one year's label and its selected and disabled flags for a date picker. equals and
 * hashCode use all three fields, so entries with the same values are equal.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
class YearEntry(
    val name: String = "",
    val selected: Boolean = false,
    val disabled: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YearEntry) return false

        if (name != other.name) return false
        if (selected != other.selected) return false
        if (disabled != other.disabled) return false

        return true
    }

    override fun hashCode(): Int {
        // Each flag adds 0 or 1, so for selected=true and disabled=false the hash is
        // (name.hashCode()*31+1)*31.
        var result = name.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        result = 31 * result + (if (disabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "JDSDatepickerYearViewLoadedYearsEntity(name=$name, selected=$selected, disabled=$disabled)"
    }
}
